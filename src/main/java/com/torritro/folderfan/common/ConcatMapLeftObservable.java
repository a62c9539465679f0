package com.torritro.folderfan.common;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observable form of FlatMapLeftFlowable. The first function passed to fold emits the value; the
 * second emits nothing.
 */
final class ConcatMapLeftObservable implements Function {
   public static final ConcatMapLeftObservable INSTANCE = new ConcatMapLeftObservable();

   public final Observable apply(org.funktionale.either.Either it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Observable) it.fold(JustObservableFunction.INSTANCE, EmptyObservableFunction.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((org.funktionale.either.Either) item);
   }
}
