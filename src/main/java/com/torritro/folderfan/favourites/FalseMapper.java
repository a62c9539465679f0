/*
 * Maps each unread-update Integer to false, so in the presenter's progress flow a throttled unread
 * update switches the progress indicator off.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

final class FalseMapper<T, R>
implements Function<T, R> {
    public static final FalseMapper INSTANCE;

    public final boolean toFalse(Integer it) {
        return false;
    }

    static {
        INSTANCE = new FalseMapper();
    }

    @Override
    public Object apply(Object object) {
        return this.toFalse((Integer)object);
    }
}
