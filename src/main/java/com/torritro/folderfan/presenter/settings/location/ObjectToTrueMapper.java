/*
 * Maps any emitted item, whatever its type and including null, to Boolean true; the input is never
 * cast or read.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class ObjectToTrueMapper<T, R> implements Function<T, R> {
    public static final ObjectToTrueMapper INSTANCE = new ObjectToTrueMapper();

    @Override
    public R apply(T it) {
        // noinspection unchecked
        return (R) Boolean.valueOf(isAnything(it));
    }

    public final boolean isAnything(Object it) {
        return true;
    }
}
