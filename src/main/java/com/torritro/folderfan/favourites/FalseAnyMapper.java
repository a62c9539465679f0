/*
 * Maps any emission to false; the presenter uses it so that arriving responses and save events
 * switch the load-more progress state off.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

final class FalseAnyMapper<T, R>
implements Function<T, R> {
    public static final FalseAnyMapper INSTANCE;

    public final boolean toFalse(Object it) {
        return false;
    }

    static {
        INSTANCE = new FalseAnyMapper();
    }

    @Override
    public Object apply(Object object) {
        return this.toFalse(object);
    }
}
