/*
 * Wraps its argument in a one-item Observable; ConcatMapLeftObservable uses it as fold's left
 * branch, so onlyLeftObservable emits left values.
 */
package com.torritro.folderfan.common;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class JustObservableFunction extends Lambda implements Function1 {
   public static final JustObservableFunction INSTANCE = new JustObservableFunction();

   JustObservableFunction() {
      super(1);
   }

   @Override
   public final Observable invoke(Object it) {
      return Observable.just(it);
   }
}
