/*
 * Maps any String to Boolean.TRUE and throws ClassCastException for input that is not a String;
 * the value itself is never used.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class ToTrueMapper<T, R> implements Function {
    public static final ToTrueMapper INSTANCE = new ToTrueMapper();

    @Override
    public Object apply(Object o) {
        acceptAny((String) o);
        return Boolean.TRUE;
    }

    public final boolean acceptAny(String it) {
        return true;
    }
}
