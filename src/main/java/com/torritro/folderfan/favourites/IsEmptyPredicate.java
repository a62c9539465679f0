/*
 * Maps an adapter item list to whether it is empty; the presenter turns each successful brochure
 * response into the brochures-empty state with it.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

import java.util.List;

final class IsEmptyPredicate<T, R>
implements Function<T, R> {
    public static final IsEmptyPredicate INSTANCE;

    public final boolean isEmptyBrochures(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> brochures) {
        return brochures.isEmpty();
    }

    static {
        INSTANCE = new IsEmptyPredicate();
    }

    @Override
    public Object apply(Object object) {
        return this.isEmptyBrochures((List)object);
    }
}
