/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer: accept passes each item to the
 * function and only checks that the result is not null.
 */
package com.torritro.folderfan.activities;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin function to an Rx consumer.
final class InvokeConsumer implements io.reactivex.functions.Consumer {
    private final Function1 function;

    InvokeConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        Object result = function.invoke(obj);
        // Throws if the function returns null; ScreenSelectedHandler returns Unit.INSTANCE, which
        // passes.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }
}
