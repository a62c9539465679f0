package com.torritro.folderfan.common;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a one-item Observable wrapping the input with Either.left; observableMapRightWithEither uses it
 * for left values.
 */
final class LeftObservableWrapper extends Lambda implements Function1 {
   public static final LeftObservableWrapper INSTANCE = new LeftObservableWrapper();

   LeftObservableWrapper() {
      super(1);
   }

   @Override
   public final Observable invoke(Object it) {
      Observable observable = Observable.just(org.funktionale.either.Either.Companion.left(it));
      Intrinsics.checkExpressionValueIsNotNull(observable, "io.reactivex.Observable.just(Either.left(it))");
      return observable;
   }
}
