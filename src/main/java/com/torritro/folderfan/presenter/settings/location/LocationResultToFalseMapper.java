/*
 * Maps each emitted item, cast to Google Play services' ResolvableApiException, to Boolean false;
 * the exception is never inspected, so any instance gives false, and another type fails the cast.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class LocationResultToFalseMapper<T, R> implements Function<T, R> {
    public static final LocationResultToFalseMapper INSTANCE = new LocationResultToFalseMapper();

    @Override
    @SuppressWarnings("unchecked")
    public R apply(T t) {
        return (R) Boolean.valueOf(isNoLocationResult((com.google.android.gms.common.api.ResolvableApiException) t));
    }

    public final boolean isNoLocationResult(com.google.android.gms.common.api.ResolvableApiException t) {
        return false;
    }
}
