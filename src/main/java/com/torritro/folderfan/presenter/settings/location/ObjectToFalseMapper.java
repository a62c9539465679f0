/*
 * Maps any emitted item, whatever its type and including null, to Boolean false; the input is
 * never cast or read.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class ObjectToFalseMapper<T, R> implements Function<T, R> {
    public static final ObjectToFalseMapper INSTANCE = new ObjectToFalseMapper();

    @Override
    public R apply(T it) {
        // noinspection unchecked
        return (R) Boolean.valueOf(isNothing(it));
    }

    public final boolean isNothing(Object it) {
        return false;
    }
}
