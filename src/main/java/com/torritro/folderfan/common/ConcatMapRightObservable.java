package com.torritro.folderfan.common;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observable form of ConcatMapRightFlowable. The first function passed to e emits nothing; the
 * second emits the value.
 */
final class ConcatMapRightObservable implements Function {
   public static final ConcatMapRightObservable INSTANCE = new ConcatMapRightObservable();

   public final Observable apply(l.b.a.a it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Observable) it.e(EmptyRightObservableFunction.INSTANCE, JustRightObservableFunction.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((l.b.a.a) item);
   }
}
