/*
 * Filter that passIfNotValidRegional applies to (brochure, latest address) pairs.
 */
package com.torritro.folderfan.common.extensions;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.LocationAddressKt;

import io.reactivex.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class RegionalBrochurePredicate<T> implements Predicate<Pair<Brochure, LocationAddress>> {
    public static final RegionalBrochurePredicate INSTANCE = new RegionalBrochurePredicate();

    @Override
    public final boolean test(Pair<Brochure, LocationAddress> pair) {
        Intrinsics.checkParameterIsNotNull(pair, "<name for destructuring parameter 0>");
        Brochure brochure = pair.component1();
        LocationAddress address = pair.component2();
        Intrinsics.checkExpressionValueIsNotNull(address, "address");
        // True only for a regional brochure paired with an empty address. This is the exact
        // negation of NonRegionalBrochurePredicate's test, so the two filters split a stream
        // without overlap.
        return LocationAddressKt.isEmpty(address) && brochure.getRegional();
    }
}
