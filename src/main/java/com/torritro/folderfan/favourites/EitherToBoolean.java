/*
 * Turns an Either of error or Boolean into a plain Boolean for the progress flow: any error
 * becomes false, and a success passes its value through.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

final class EitherToBoolean<T, R>
implements Function {
    public static final EitherToBoolean INSTANCE;

    public final Boolean toBoolean(org.funktionale.either.Either<? extends Throwable, Boolean> it) {
        return it.fold(NoErrorFilter.INSTANCE, IdentityBoolean.INSTANCE);
    }

    static {
        INSTANCE = new EitherToBoolean();
    }

    @Override
    public Object apply(Object object) {
        return this.toBoolean((org.funktionale.either.Either)object);
    }
}
