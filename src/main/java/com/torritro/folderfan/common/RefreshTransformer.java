package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import kotlin.jvm.functions.Function0;

final class RefreshTransformer<T, R> implements FlowableTransformer<T, T> {

    private final Flowable<R> source;
    private final Function0<? extends R> factory;

    RefreshTransformer(Flowable<R> source, Function0<? extends R> factory) {
        this.source = source;
        this.factory = factory;
    }

    // Re-subscribes to the target each time the source signals, starting with one initial signal.
    @Override
    public Flowable<T> apply(Flowable<T> target) {
        // factory is invoked once, when apply runs, not on each subscription.
        return source
                .startWith(factory.invoke())
                .switchMap(new ConstantFlowableMapper<T, R>(target));
    }

}
