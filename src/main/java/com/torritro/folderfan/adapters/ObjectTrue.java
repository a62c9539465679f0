/*
 * Maps any value to true; the presenter uses it to start the loading state on each refresh or
 * load-more signal.
 */
package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

final class ObjectTrue<T, R> implements Function<T, R> {
    public static final ObjectTrue INSTANCE = new ObjectTrue();

    @Override
    public Object apply(Object value) {
        alwaysTrue(value);
        return Boolean.TRUE;
    }

    public final boolean alwaysTrue(Object it) {
        return true;
    }
}
