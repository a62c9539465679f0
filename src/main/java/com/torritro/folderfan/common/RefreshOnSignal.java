/*
 * Entry point that builds a RefreshTransformer, which restarts a Flowable once at subscription and
 * again each time a signal Flowable emits, seeding the first signal from a factory.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import kotlin.jvm.functions.Function0;

public final class RefreshOnSignal {

    public static final RefreshOnSignal INSTANCE = new RefreshOnSignal();

    private RefreshOnSignal() {}

    public final <T> FlowableTransformer<T, T> refreshOn(Flowable<Object> refreshSubject) {
        // Seeds with a fresh Object each time the transformer is applied.
        return refreshOnWithFactory(refreshSubject, NewObjectFactory.INSTANCE);
    }

    public final <T, R> FlowableTransformer<T, T> refreshOnWithFactory(Flowable<R> refreshSubject, Function0<? extends R> factory) {
        return new RefreshTransformer<T, R>(refreshSubject, factory);
    }
}
