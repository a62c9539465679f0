package com.torritro.folderfan.common;

import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a Single of the input wrapped with a_4.a; singleMapRight uses it for left values.
 */
final class LeftSingleWrapper extends Lambda implements Function1 {
   public static final LeftSingleWrapper INSTANCE = new LeftSingleWrapper();

   LeftSingleWrapper() {
      super(1);
   }

   @Override
   public final Single invoke(Object it) {
      Single single = Single.just(l.b.a.a.a_4.a(it));
      Intrinsics.checkExpressionValueIsNotNull(single, "io.reactivex.Single.just(Either.left(it))");
      return single;
   }
}
