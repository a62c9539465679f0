/*
 * An RxJava predicate that passes address lists with two or more entries.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Predicate;

import java.util.List;

final class MultipleCitiesFilter<T> implements Predicate {
    public static final MultipleCitiesFilter INSTANCE = new MultipleCitiesFilter();

    /**
     * This complements SingleAddressPredicate: a list of size 1 fails here and a list of size 2
     * passes. Empty lists fail both predicates.
     */
    public final boolean test(List<LocationAddress> it) {
        return it.size() > 1;
    }

    @Override
    public boolean test(Object o) {
        return test((List) o);
    }
}
