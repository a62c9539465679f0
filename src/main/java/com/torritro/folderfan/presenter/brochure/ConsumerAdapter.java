package com.torritro.folderfan.presenter.brochure;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

// Lets a Kotlin function be used where Rx expects a Consumer.
final class ConsumerAdapter implements Consumer {

  private final Function1 function;

  /**
   * Raw types, so the value is passed on unchecked and the function's result is discarded.
   */
  @Override public void accept(Object t) {
    function.invoke(t);
  }

  ConsumerAdapter(Function1 function) {
    this.function = function;
  }
}
