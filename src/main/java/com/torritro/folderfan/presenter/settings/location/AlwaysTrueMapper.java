/*
 * Maps each emitted item to Boolean true after casting it to LocationAddress, so the result never
 * depends on the address content; a non-address item fails the cast.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class AlwaysTrueMapper<T, R> implements Function<T, R> {
    public static final AlwaysTrueMapper INSTANCE = new AlwaysTrueMapper();

    @Override
    @SuppressWarnings("unchecked")
    public R apply(T address) {
        return (R) Boolean.valueOf(isAnyAddress((LocationAddress) address));
    }

    public final boolean isAnyAddress(LocationAddress address) {
        return true;
    }
}
