package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps the Single's success value with a_4.b in mapToEitherWithErrorSingle.
 */
final class RightMapperL<T> implements Function<T, l.b.a.a.c_2> {
   public static final RightMapperL INSTANCE = new RightMapperL<>();

   @Override
   public final l.b.a.a.c_2 apply(T it) {
      return l.b.a.a.a_4.b(it);
   }
}
