/*
 * Maps any Either that holds either an error or a device-location pair to Boolean.FALSE, without
 * reading its content.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.List;

final class ToFalseAddressMapper<T, R> implements Function {
    public static final ToFalseAddressMapper INSTANCE = new ToFalseAddressMapper();

    @Override
    public Object apply(Object o) {
        // The cast still runs, so any input that is not an Either throws ClassCastException.
        alwaysFalse((org.funktionale.either.Either) o);
        return Boolean.FALSE;
    }

    public final boolean alwaysFalse(org.funktionale.either.Either<? extends Throwable, ? extends Pair<LocationAddress, ? extends List<PostalCodeDetails>>> it) {
        return false;
    }
}
