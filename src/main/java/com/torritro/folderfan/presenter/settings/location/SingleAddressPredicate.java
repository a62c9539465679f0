/*
 * An RxJava predicate that passes only address lists with exactly one entry; empty lists and lists
 * of two or more fail.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Predicate;

import java.util.List;

final class SingleAddressPredicate<T> implements Predicate {
    public static final SingleAddressPredicate INSTANCE = new SingleAddressPredicate();

    public final boolean test(List<LocationAddress> it) {
        return it.size() == 1;
    }

    @Override
    public boolean test(Object o) {
        return test((List) o);
    }
}
