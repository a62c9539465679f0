/*
 * Maps any emission to true; the presenter maps refresh signals through it so each refresh
 * switches the load-more progress state on.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

final class TrueAnyMapper<T, R>
implements Function<T, R> {
    public static final TrueAnyMapper INSTANCE;

    public final boolean toTrue(Object it) {
        return true;
    }

    static {
        INSTANCE = new TrueAnyMapper();
    }

    @Override
    public Object apply(Object object) {
        return this.toTrue(object);
    }
}
