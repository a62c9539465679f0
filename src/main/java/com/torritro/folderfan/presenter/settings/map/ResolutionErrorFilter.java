/*
 * Lets through every location error except RESOLUTION_REQUIRED, which the presenter keeps out of
 * its plain error stream.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.functions.Predicate;

final class ResolutionErrorFilter<T> implements Predicate<LocationError> {
    public static final ResolutionErrorFilter INSTANCE = new ResolutionErrorFilter<>();

    @Override
    public final boolean test(LocationError error) {
        return error != LocationError.RESOLUTION_REQUIRED;
    }
}
