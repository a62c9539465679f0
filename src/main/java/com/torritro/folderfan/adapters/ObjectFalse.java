/*
 * Maps any value to false; the presenter uses it to end the loading state whenever a list or an
 * error arrives.
 */
package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

final class ObjectFalse<T, R> implements Function<T, R> {
    public static final ObjectFalse INSTANCE = new ObjectFalse();

    @Override
    public Object apply(Object value) {
        alwaysFalse(value);
        return Boolean.FALSE;
    }

    public final boolean alwaysFalse(Object it) {
        return false;
    }
}
