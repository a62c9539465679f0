/*
 * Adapts a Kotlin Function1 to an RxJava Function so that Kotlin lambdas can be used in Rx
 * operators; apply forwards to invoke.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class FunctionMapper implements Function {
        private final Function1 function;

        FunctionMapper(Function1 function) {
            this.function = function;
        }

        @Override
        public final Object apply(Object o) {
            return this.function.invoke(o);
        }
    }
