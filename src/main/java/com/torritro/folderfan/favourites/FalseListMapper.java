/*
 * Maps every item list to false whatever it holds, so the presenter's loading state drops from its
 * initial true once the first successful list arrives.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

import java.util.List;

final class FalseListMapper<T, R>
implements Function<T, R> {
    public static final FalseListMapper INSTANCE;

    static {
        INSTANCE = new FalseListMapper();
    }

    public final boolean isNeverEmpty(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> it) {
        return false;
    }

    @Override
    public Object apply(Object object) {
        return this.isNeverEmpty((List)object);
    }
}
