package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Used with concatMap in onlyRightFlowable. The first function passed to fold emits nothing; the
 * second emits the value.
 */
final class ConcatMapRightFlowable implements Function {
   public static final ConcatMapRightFlowable INSTANCE = new ConcatMapRightFlowable();

   public final Flowable apply(org.funktionale.either.Either it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Flowable) it.fold(EmptyRightFlowableFunction.INSTANCE, JustRightFlowableFunction.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((org.funktionale.either.Either) item);
   }
}
