/*
 * Returns a one-item Flowable of its input rebuilt as Either.left; flatMapRightWithEitherFlowable
 * passes it to fold so left values keep flowing while the function is skipped.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A one-item Flowable of Either.left, used by flatMapRightWithEitherFlowable for left values.
 */
final class LeftFlowableFunction extends Lambda implements Function1 {
   public static final LeftFlowableFunction INSTANCE = new LeftFlowableFunction();

   LeftFlowableFunction() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      // fold hands over only the left payload, so the Either is rebuilt here, which also lets its
      // right type differ.
      Flowable flowable = Flowable.just(org.funktionale.either.Either.Companion.left(it));
      Intrinsics.checkExpressionValueIsNotNull(flowable, "io.reactivex.Flowable.just(Either.left(it))");
      return flowable;
   }
}
