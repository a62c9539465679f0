/*
 * Maps each favourites load result to Boolean.TRUE, whether it succeeded or failed. As a result,
 * SplashRegistrar moves on to the force-login step once loadFavoriteShops emits, not only when it
 * succeeds.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.api.models.NotificationsFavorites;

import io.reactivex.functions.Function;

final class TrueMapper<T, R> implements Function<T, R> {
    public static final TrueMapper<Object, Boolean> INSTANCE = new TrueMapper<>();

    @Override
    public Object apply(Object value) {
        toTrue((org.funktionale.either.Either) value);
        return Boolean.TRUE;
    }

    public final boolean toTrue(org.funktionale.either.Either<? extends Throwable, NotificationsFavorites> it) {
        return true;
    }
}
