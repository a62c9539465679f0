/*
 * Maps every force-login result, right or left, to Boolean.TRUE. In SplashRegistrar this means an
 * authenticated session ends with true even when clearing or restoring favourites failed.
 */
package com.torritro.folderfan.activities;

import java.util.List;

import io.reactivex.functions.Function;

final class AuthenticatedTrueMapper<T, R> implements Function<T, R> {
    public static final AuthenticatedTrueMapper<Object, Boolean> INSTANCE = new AuthenticatedTrueMapper<>();

    @Override
    public Object apply(Object value) {
        toTrue((org.funktionale.either.Either) value);
        return Boolean.TRUE;
    }

    public final boolean toTrue(org.funktionale.either.Either<? extends Throwable, ? extends List<String>> it) {
        return true;
    }
}
