/*
 * Used by mapToEitherWithErrorSingle in onErrorResumeNext, so the resulting Single succeeds and
 * downstream never sees the upstream error as onError.
 */
package com.torritro.folderfan.common;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the Single's error into a successful Either.left value.
 */
final class ErrorToEitherSingle implements Function<Throwable, Single> {
   public static final ErrorToEitherSingle INSTANCE = new ErrorToEitherSingle();

   @Override
   public final Single apply(Throwable throwable) {
      Intrinsics.checkParameterIsNotNull(throwable, "throwable");
      // The caught Throwable itself becomes the left value.
      return Single.just(org.funktionale.either.Either.Companion.left(throwable));
   }
}
