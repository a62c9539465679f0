/*
 * Used by mapToEitherWithErrorObservable as its onErrorResumeNext function, so subscribers see the
 * failure as data rather than as onError.
 */
package com.torritro.folderfan.common;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces an Observable error with one Either.left item, then completes.
 */
final class ErrorToEitherObservable implements Function<Throwable, Observable> {
   public static final ErrorToEitherObservable INSTANCE = new ErrorToEitherObservable();

   @Override
   public final Observable apply(Throwable throwable) {
      Intrinsics.checkParameterIsNotNull(throwable, "throwable");
      // The Throwable itself is the left value, so an IOException arrives as left(IOException).
      return Observable.just(org.funktionale.either.Either.Companion.left(throwable));
   }
}
