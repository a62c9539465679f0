package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps the function's Single result with Either.right in singleMapRight.
 */
final class RightMapperV implements Function<Object, org.funktionale.either.Either.Right> {
   public static final RightMapperV INSTANCE = new RightMapperV();

   @Override
   public final org.funktionale.either.Either.Right apply(Object it) {
      return org.funktionale.either.Either.Companion.right(it);
   }
}
