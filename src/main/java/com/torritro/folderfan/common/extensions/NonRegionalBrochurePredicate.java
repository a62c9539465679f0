/*
 * Filter that passIfValidRegional applies to (brochure, latest address) pairs.
 */
package com.torritro.folderfan.common.extensions;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.LocationAddressKt;

import io.reactivex.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class NonRegionalBrochurePredicate<T> implements Predicate<Pair<Brochure, LocationAddress>> {
    public static final NonRegionalBrochurePredicate INSTANCE = new NonRegionalBrochurePredicate();

    @Override
    public final boolean test(Pair<Brochure, LocationAddress> pair) {
        Intrinsics.checkParameterIsNotNull(pair, "<name for destructuring parameter 0>");
        Brochure brochure = pair.component1();
        LocationAddress address = pair.component2();
        Intrinsics.checkExpressionValueIsNotNull(address, "address");
        // True unless the address is empty and the brochure is regional. A regional brochure with
        // an empty address fails, while a non-regional brochure passes whatever the address is.
        return !LocationAddressKt.isEmpty(address) || !brochure.getRegional();
    }
}
