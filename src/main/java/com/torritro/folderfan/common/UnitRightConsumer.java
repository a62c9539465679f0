/*
 * invoke delegates to the empty consume and returns Unit.INSTANCE to satisfy Function1's return;
 * in doOnRightEffect this lets left items pass without any side effect.
 */
package com.torritro.folderfan.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Left branch of doOnRight's fold: ignores the value.
final class UnitRightConsumer extends Lambda implements Function1 {
   public static final UnitRightConsumer INSTANCE = new UnitRightConsumer();

   UnitRightConsumer() {
      super(1);
   }

   public final void consume(Object it) {
   }

   @Override
   public Object invoke(Object it) {
      consume(it);
      return Unit.INSTANCE;
   }
}
