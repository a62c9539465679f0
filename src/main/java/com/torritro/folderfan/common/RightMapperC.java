package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps each item of the function's Flowable with a_4.b in flatMapRightFlowable.
 */
final class RightMapperC implements Function<Object, l.b.a.a.c_2> {
   public static final RightMapperC INSTANCE = new RightMapperC();

   @Override
   public final l.b.a.a.c_2 apply(Object it) {
      return l.b.a.a.a_4.b(it);
   }
}
