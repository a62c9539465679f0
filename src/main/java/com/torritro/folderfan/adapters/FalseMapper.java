/*
 * Maps any Integer to false and discards it; the presenter uses it to turn unread-update signals
 * into a false load-more visibility.
 */
package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

final class FalseMapper<T, R> implements Function<T, R> {
    public static final FalseMapper matches = new FalseMapper<>();

    @Override
    public Object apply(Object value) {
        alwaysFalse((Integer) value);
        return Boolean.FALSE;
    }

    public final boolean alwaysFalse(Integer it) {
        return false;
    }
}
