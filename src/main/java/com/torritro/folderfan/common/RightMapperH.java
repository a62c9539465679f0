package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps each upstream item with a_4.b in mapToEitherWithErrorFlowable.
 */
final class RightMapperH<T> implements Function<T, l.b.a.a.c_2> {
   public static final RightMapperH INSTANCE = new RightMapperH<>();

   @Override
   public final l.b.a.a.c_2 apply(T it) {
      return l.b.a.a.a_4.b(it);
   }
}
