/*
 * Ignores its argument and returns an empty Flowable, so FlatMapLeftFlowable's fold drops right
 * values and onlyLeftFlowable emits nothing for them.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyFlowableFunction extends Lambda implements Function1 {
   public static final EmptyFlowableFunction INSTANCE = new EmptyFlowableFunction();

   EmptyFlowableFunction() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      return Flowable.empty();
   }
}
