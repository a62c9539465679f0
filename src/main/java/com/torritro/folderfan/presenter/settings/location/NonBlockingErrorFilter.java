/*
 * Lets a LocationError through only when it is none of LOCATION_NOT_SATISFIED, RESOLUTION_REQUIRED
 * and PERMISSION_DENIED, so those three are dropped and every other value, null included, passes.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.functions.Predicate;

final class NonBlockingErrorFilter<T> implements Predicate<LocationError> {
    public static final NonBlockingErrorFilter INSTANCE = new NonBlockingErrorFilter();

    @Override
    public final boolean test(LocationError locationError) {
        return locationError != LocationError.LOCATION_NOT_SATISFIED
                && locationError != LocationError.RESOLUTION_REQUIRED
                && locationError != LocationError.PERMISSION_DENIED;
    }
}
