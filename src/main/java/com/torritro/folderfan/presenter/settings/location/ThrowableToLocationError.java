/*
 * Converts each emitted Throwable into a LocationError through LocationUtils.toLocationError; the
 * input is cast to Throwable first, so another type throws ClassCastException.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationUtils;

import io.reactivex.functions.Function;

final class ThrowableToLocationError<T, R> implements Function<T, R> {
    public static final ThrowableToLocationError INSTANCE = new ThrowableToLocationError();

    @Override
    public R apply(T it) {
        // noinspection unchecked
        return (R) LocationUtils.toLocationError((Throwable) it);
    }
}
