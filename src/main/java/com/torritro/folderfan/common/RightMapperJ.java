/*
 * Holds no state, so one shared raw INSTANCE serves every element type;
 * mapToEitherWithErrorObservable applies it before onErrorResumeNext so only real items become
 * rights.
 */
package com.torritro.folderfan.common;

import io.reactivex.functions.Function;

/**
 * Wraps each upstream item with Either.right in mapToEitherWithErrorObservable.
 */
final class RightMapperJ<T> implements Function<T, org.funktionale.either.Either.Right> {
   public static final RightMapperJ INSTANCE = new RightMapperJ<>();

   @Override
   public final org.funktionale.either.Either.Right apply(T it) {
      return org.funktionale.either.Either.Companion.right(it);
   }
}
