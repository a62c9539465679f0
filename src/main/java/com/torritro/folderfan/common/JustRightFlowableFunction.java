/*
 * Wraps its argument in a one-item Flowable; ConcatMapRightFlowable uses it as fold's right branch
 * so onlyRightFlowable emits each right value.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class JustRightFlowableFunction extends Lambda implements Function1 {
   public static final JustRightFlowableFunction INSTANCE = new JustRightFlowableFunction();

   JustRightFlowableFunction() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      return Flowable.just(it);
   }
}
