package com.torritro.folderfan.common;

import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a Single of the input wrapped with Either.left; singleMapRight uses it for left values.
 */
final class LeftSingleWrapper extends Lambda implements Function1 {
   public static final LeftSingleWrapper INSTANCE = new LeftSingleWrapper();

   LeftSingleWrapper() {
      super(1);
   }

   @Override
   public final Single invoke(Object it) {
      Single single = Single.just(org.funktionale.either.Either.Companion.left(it));
      Intrinsics.checkExpressionValueIsNotNull(single, "io.reactivex.Single.just(Either.left(it))");
      return single;
   }
}
