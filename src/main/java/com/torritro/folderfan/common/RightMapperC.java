package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps each item of the function's Flowable with Either.right in flatMapRightFlowable.
 */
final class RightMapperC implements Function<Object, org.funktionale.either.Either.Right> {
   public static final RightMapperC INSTANCE = new RightMapperC();

   @Override
   public final org.funktionale.either.Either.Right apply(Object it) {
      return org.funktionale.either.Either.Companion.right(it);
   }
}
