/*
 * Wraps its argument in a one-item Observable; ConcatMapRightObservable uses it as fold's right
 * branch so onlyRightObservable emits each right value.
 */
package com.torritro.folderfan.common;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class JustRightObservableFunction extends Lambda implements Function1 {
   public static final JustRightObservableFunction INSTANCE = new JustRightObservableFunction();

   JustRightObservableFunction() {
      super(1);
   }

   @Override
   public final Observable invoke(Object it) {
      return Observable.just(it);
   }
}
