/*
 * Keeps only pairs whose error is RESOLUTION_REQUIRED; the presenter pairs each location failure
 * with its classified error, then uses this to pick those needing a settings resolution.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.functions.Predicate;

import kotlin.Pair;

final class ResolutionPairFilter<T> implements Predicate<Pair<? extends LocationError, ? extends Throwable>> {
    public static final ResolutionPairFilter INSTANCE = new ResolutionPairFilter<>();

    @Override
    public final boolean test(Pair<? extends LocationError, ? extends Throwable> pair) {
        return pair.getFirst() == LocationError.RESOLUTION_REQUIRED;
    }
}
