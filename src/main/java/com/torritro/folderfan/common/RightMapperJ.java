package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps each upstream item with a_4.b in mapToEitherWithErrorObservable.
 */
final class RightMapperJ<T> implements Function<T, l.b.a.a.c_2> {
   public static final RightMapperJ INSTANCE = new RightMapperJ<>();

   @Override
   public final l.b.a.a.c_2 apply(T it) {
      return l.b.a.a.a_4.b(it);
   }
}
