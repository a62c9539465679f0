/*
 * Ignores its argument and returns an empty Flowable; ConcatMapRightFlowable passes it as fold's
 * left branch, so onlyRightFlowable drops left values.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyRightFlowableFunction extends Lambda implements Function1 {
   public static final EmptyRightFlowableFunction INSTANCE = new EmptyRightFlowableFunction();

   EmptyRightFlowableFunction() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      return Flowable.empty();
   }
}
