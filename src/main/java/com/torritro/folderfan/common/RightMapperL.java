package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps the Single's success value with Either.right in mapToEitherWithErrorSingle.
 */
final class RightMapperL<T> implements Function<T, org.funktionale.either.Either.Right> {
   public static final RightMapperL INSTANCE = new RightMapperL<>();

   @Override
   public final org.funktionale.either.Either.Right apply(T it) {
      return org.funktionale.either.Either.Companion.right(it);
   }
}
