/*
 * Takes the throwable from a classified error pair and returns its cause rather than the throwable
 * itself; the presenter then casts that cause to ResolvableApiException.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.functions.Function;

import kotlin.Pair;

final class ThrowableExtractor<T, R> implements Function<Pair<? extends LocationError, ? extends Throwable>, Throwable> {
    public static final ThrowableExtractor INSTANCE = new ThrowableExtractor<>();

    @Override
    public final Throwable apply(Pair<? extends LocationError, ? extends Throwable> pair) {
        return pair.getSecond().getCause();
    }
}
