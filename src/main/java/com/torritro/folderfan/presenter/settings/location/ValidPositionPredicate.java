/*
 * An RxJava Predicate that keeps only non-negative positions, dropping the -1 that List.indexOf
 * gives for a missing element.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Predicate;

final class ValidPositionPredicate<T> implements Predicate<Integer> {
    public static final ValidPositionPredicate INSTANCE = new ValidPositionPredicate();

    ValidPositionPredicate() {
    }

    @Override
    public final boolean test(Integer position) {
        // intValue() unboxes, so a null position throws.
        return position.intValue() >= 0;
    }
}
