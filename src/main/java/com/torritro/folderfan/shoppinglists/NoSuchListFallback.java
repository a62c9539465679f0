/*
 * Replaces any failure with a one-element Flowable holding Left(NoSuchListError). The thrown value
 * is discarded, so callers cannot tell an out-of-range position from any other error raised while
 * resolving it.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.common.NoSuchListError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;

import org.funktionale.either.Either;

final class NoSuchListFallback extends Lambda<Flowable<Either<Throwable, Unit>>> implements Function1<Throwable, Flowable<Either<Throwable, Unit>>> {
    public final static NoSuchListFallback INSTANCE = new NoSuchListFallback();

    @Override
    public final Flowable<Either<Throwable, Unit>> invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Flowable.just emits this single value and completes, so the stream ends normally instead
        // of failing.
        Flowable flowable = Flowable.just((Either) Either.Companion.left(NoSuchListError.INSTANCE));
        Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.just(Either.left(NoSuchListError))");
        return flowable;
    }

    NoSuchListFallback() {
        super(1);
    }
}
