package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Used with concatMap in onlyLeftFlowable. The first function passed to fold yields one item; the
 * second yields none.
 */
final class FlatMapLeftFlowable implements Function {
   public static final FlatMapLeftFlowable INSTANCE = new FlatMapLeftFlowable();

   public final Flowable apply(org.funktionale.either.Either it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Flowable) it.fold(JustFlowableFunction.INSTANCE, EmptyFlowableFunction.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((org.funktionale.either.Either) item);
   }
}
