/*
 * Wraps its argument in a one-item Flowable; FlatMapPublisherRight uses it as fold's right branch,
 * so onlyRightSingle emits the right value once.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class JustRightFlowableMapper extends Lambda implements Function1 {
   public static final JustRightFlowableMapper INSTANCE = new JustRightFlowableMapper();

   JustRightFlowableMapper() {
      super(1);
   }

   @Override
   public final Flowable invoke(Object it) {
      return Flowable.just(it);
   }
}
