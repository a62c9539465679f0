/*
 * Holds no state, so one shared raw INSTANCE serves every element type;
 * mapToEitherWithErrorFlowable applies it before onErrorResumeNext so only real items become
 * rights.
 */
package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps each upstream item with Either.right in mapToEitherWithErrorFlowable.
 */
final class RightMapperH<T> implements Function<T, org.funktionale.either.Either.Right> {
   public static final RightMapperH INSTANCE = new RightMapperH<>();

   @Override
   public final org.funktionale.either.Either.Right apply(T it) {
      return org.funktionale.either.Either.Companion.right(it);
   }
}
