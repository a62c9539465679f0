/*
 * A predicate that lets an item through only when the Boolean is true. SplashRegistrar uses it to
 * skip device registration when none is needed.
 */
package com.torritro.folderfan.activities;

import io.reactivex.functions.Predicate;

final class NonNullFilter<T> implements Predicate {
    @Override
    public boolean test(Object value) {
        Boolean result = (Boolean) value;
        checkNonNull(result);
        return result;
    }

    public final Boolean checkNonNull(Boolean it) {
        return it;
    }

    public final static NonNullFilter INSTANCE = new NonNullFilter();
}
