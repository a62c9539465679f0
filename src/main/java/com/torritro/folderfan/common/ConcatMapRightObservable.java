package com.torritro.folderfan.common;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observable form of ConcatMapRightFlowable. The first function passed to fold emits nothing; the
 * second emits the value.
 */
final class ConcatMapRightObservable implements Function {
   public static final ConcatMapRightObservable INSTANCE = new ConcatMapRightObservable();

   public final Observable apply(org.funktionale.either.Either it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Observable) it.fold(EmptyRightObservableFunction.INSTANCE, JustRightObservableFunction.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((org.funktionale.either.Either) item);
   }
}
