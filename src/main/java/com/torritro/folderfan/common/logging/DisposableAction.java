/*
 * Adapts a Kotlin no-argument function to RxJava's Cancellable: cancel runs the function and
 * ignores its result.
 */
package com.torritro.folderfan.common.logging;

import kotlin.jvm.functions.Function0;

import io.reactivex.functions.Cancellable;

final class DisposableAction implements Cancellable {
   private final Function0 action;

   public final void cancel() {
      this.action.invoke();
   }

   DisposableAction(Function0 action) {
      super();
      this.action = action;
   }
}
