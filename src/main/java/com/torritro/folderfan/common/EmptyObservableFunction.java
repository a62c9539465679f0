/*
 * Ignores its argument and returns an empty Observable; ConcatMapLeftObservable passes it as
 * fold's right branch so onlyLeftObservable drops right values.
 */
package com.torritro.folderfan.common;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyObservableFunction extends Lambda implements Function1 {
   public static final EmptyObservableFunction INSTANCE = new EmptyObservableFunction();

   EmptyObservableFunction() {
      super(1);
   }

   @Override
   public final Observable invoke(Object it) {
      return Observable.empty();
   }
}
