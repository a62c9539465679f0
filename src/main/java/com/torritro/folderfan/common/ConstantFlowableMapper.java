/*
 * RxJava mapping function that ignores its input and returns the same Flowable given at
 * construction, whatever value arrives.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

final class ConstantFlowableMapper<T, R> implements Function<R, Publisher<? extends T>> {

    private final Flowable<T> source;

    ConstantFlowableMapper(Flowable<T> source) {
        this.source = source;
    }

    @Override
    public Flowable<T> apply(R s) {
        return source;
    }

}
