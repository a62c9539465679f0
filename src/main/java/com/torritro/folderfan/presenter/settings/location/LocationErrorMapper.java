/*
 * An RxJava Function that converts any Throwable into the LocationError category that
 * LocationUtils assigns to it.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.LocationUtils;

import io.reactivex.functions.Function;

final class LocationErrorMapper<T, R> implements Function<T, R> {
    public static final LocationErrorMapper INSTANCE = new LocationErrorMapper();

    LocationErrorMapper() {
    }

    public final LocationError apply(Throwable it) {
        return LocationUtils.toLocationError(it);
    }

    @Override
    public Object apply(Object value) {
        return apply((Throwable) value);
    }
}
