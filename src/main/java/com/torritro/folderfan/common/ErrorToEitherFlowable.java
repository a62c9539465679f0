package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces an upstream error with one Either.left item; the resumed stream then completes.
 */
final class ErrorToEitherFlowable implements Function<Throwable, Flowable> {
   public static final ErrorToEitherFlowable INSTANCE = new ErrorToEitherFlowable();

   @Override
   public final Flowable apply(Throwable throwable) {
      Intrinsics.checkParameterIsNotNull(throwable, "throwable");
      return Flowable.just(org.funktionale.either.Either.Companion.left(throwable));
   }
}
