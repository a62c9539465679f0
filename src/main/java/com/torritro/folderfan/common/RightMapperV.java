package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps the function's Single result with a_4.b in singleMapRight.
 */
final class RightMapperV implements Function<Object, l.b.a.a.c_2> {
   public static final RightMapperV INSTANCE = new RightMapperV();

   @Override
   public final l.b.a.a.c_2 apply(Object it) {
      return l.b.a.a.a_4.b(it);
   }
}
