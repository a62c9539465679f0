/*
 * Maps each LocationError to Boolean true whichever error it is; the item is cast to LocationError
 * first, so another type throws ClassCastException, while null still gives true.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.functions.Function;

final class LocationErrorToTrueMapper<T, R> implements Function<T, R> {
    public static final LocationErrorToTrueMapper INSTANCE = new LocationErrorToTrueMapper();

    @Override
    @SuppressWarnings("unchecked")
    public R apply(T t) {
        return (R) Boolean.valueOf(isLocationError((LocationError) t));
    }

    public final boolean isLocationError(LocationError it) {
        return true;
    }
}
