/*
 * Maps each emitted Either of error or LocationAddress to Boolean false; isFailure ignores its
 * argument, so left and right values both give false, once the unchecked cast has succeeded.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class ErrorResultToFalseMapper<T, R> implements Function<T, R> {
    public static final ErrorResultToFalseMapper INSTANCE = new ErrorResultToFalseMapper();

    @Override
    public R apply(T it) {
        // noinspection unchecked
        return (R) Boolean.valueOf(isFailure((org.funktionale.either.Either<? extends Throwable, LocationAddress>) it));
    }

    public final boolean isFailure(org.funktionale.either.Either<? extends Throwable, LocationAddress> it) {
        return false;
    }
}
