/*
 * Wraps a Kotlin Function1 as an RxJava Function so Kotlin lambdas can be passed to Rx operators;
 * apply forwards argument and result unchanged.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class FunctionAdapter implements Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        return this.function.invoke(p0);
    }
}
