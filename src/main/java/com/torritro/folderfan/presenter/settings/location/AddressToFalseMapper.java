/*
 * Maps each emitted value to Boolean false; the value is cast to LocationAddress first, so a
 * non-address item throws ClassCastException before isNoAddress runs.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class AddressToFalseMapper<T, R> implements Function<T, R> {
    public static final AddressToFalseMapper INSTANCE = new AddressToFalseMapper();

    @Override
    public R apply(T address) {
        // noinspection unchecked
        return (R) Boolean.valueOf(isNoAddress((LocationAddress) address));
    }

    public final boolean isNoAddress(LocationAddress address) {
        return false;
    }
}
