package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a one-item Flowable wrapping the input with Either.left; flatMapRightFlowable uses it for left
 * values.
 */
final class LeftFlowableWrapper extends Lambda implements Function1 {
   public static final LeftFlowableWrapper INSTANCE = new LeftFlowableWrapper();

   LeftFlowableWrapper() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      Flowable flowable = Flowable.just(org.funktionale.either.Either.Companion.left(it));
      Intrinsics.checkExpressionValueIsNotNull(flowable, "io.reactivex.Flowable.just(Either.left(it))");
      return flowable;
   }
}
