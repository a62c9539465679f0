/*
 * Ignores its argument and returns an empty Flowable; FlatMapPublisherRight uses it so a left
 * result in onlyRightSingle yields no items.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyLeftFlowableFunction extends Lambda implements Function1 {
   public static final EmptyLeftFlowableFunction INSTANCE = new EmptyLeftFlowableFunction();

   EmptyLeftFlowableFunction() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      return Flowable.empty();
   }
}
