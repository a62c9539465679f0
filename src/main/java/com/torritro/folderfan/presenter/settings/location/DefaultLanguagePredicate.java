/*
 * A single-argument function that tests whether a LocationAddress carries the same country code
 * that CountryCode currently reports. DeviceLocationSource passes INSTANCE as the test its
 * resolved addresses must meet.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.CountryCode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DefaultLanguagePredicate extends Lambda<Boolean> implements Function1<LocationAddress, Boolean> {
    public static final DefaultLanguagePredicate INSTANCE = new DefaultLanguagePredicate();

    DefaultLanguagePredicate() {
        super(1);
    }

    public final boolean matchesCountry(LocationAddress it) {
        // Intrinsics.areEqual is null-safe: a null code on one side only matches a null on the
        // other.
        return Intrinsics.areEqual(it.getCountryCode(), CountryCode.INSTANCE.getCountryCode());
    }

    @Override
    public Boolean invoke(LocationAddress address) {
        return Boolean.valueOf(matchesCountry(address));
    }
}
