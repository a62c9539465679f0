/*
 * Maps any LocationAddress to Boolean.TRUE; the address itself is never read.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class ToTrueAddressMapper<T, R> implements Function {
    public static final ToTrueAddressMapper INSTANCE = new ToTrueAddressMapper();

    @Override
    public Object apply(Object o) {
        // Because of the cast, any other input type throws ClassCastException.
        acceptAny((LocationAddress) o);
        return Boolean.TRUE;
    }

    public final boolean acceptAny(LocationAddress it) {
        return true;
    }
}
