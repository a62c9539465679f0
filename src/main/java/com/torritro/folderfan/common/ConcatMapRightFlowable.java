package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Used with concatMap in onlyRightFlowable. The first function passed to e emits nothing; the
 * second emits the value.
 */
final class ConcatMapRightFlowable implements Function {
   public static final ConcatMapRightFlowable INSTANCE = new ConcatMapRightFlowable();

   public final Flowable apply(l.b.a.a it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Flowable) it.e(EmptyRightFlowableFunction.INSTANCE, JustRightFlowableFunction.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((l.b.a.a) item);
   }
}
