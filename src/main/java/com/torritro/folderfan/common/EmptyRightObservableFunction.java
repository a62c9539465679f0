/*
 * Ignores its argument and returns an empty Observable; ConcatMapRightObservable passes it as
 * fold's left branch so onlyRightObservable drops left values.
 */
package com.torritro.folderfan.common;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyRightObservableFunction extends Lambda implements Function1 {
   public static final EmptyRightObservableFunction INSTANCE = new EmptyRightObservableFunction();

   EmptyRightObservableFunction() {
      super(1);
   }

   @Override
   public final Observable invoke(Object it) {
      return Observable.empty();
   }
}
