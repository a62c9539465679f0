/*
 * An RxJava Predicate that passes only LOCATION_NOT_SATISFIED, the error that DeviceLocationSource
 * hands to requireRightFlowable.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.functions.Predicate;

final class LocationNotSatisfiedPredicate<T> implements Predicate<LocationError> {
    public static final LocationNotSatisfiedPredicate INSTANCE = new LocationNotSatisfiedPredicate();

    LocationNotSatisfiedPredicate() {
    }

    @Override
    public final boolean test(LocationError locationError) {
        // Enum identity comparison; a null error gives false.
        return locationError == LocationError.LOCATION_NOT_SATISFIED;
    }
}
