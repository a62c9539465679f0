/*
 * Drops HTTP 401 errors, while every other Throwable, including other HTTP codes such as 404,
 * passes through to the presenter's error stream.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Predicate;

import retrofit2.HttpException;

final class NotUnauthorized<T>
implements Predicate<Throwable> {
    public static final NotUnauthorized INSTANCE;

    static {
        INSTANCE = new NotUnauthorized();
    }

    @Override
    public final boolean test(Throwable error) {
        return !(error instanceof HttpException) || ((HttpException)error).code() != 401;
    }
}
