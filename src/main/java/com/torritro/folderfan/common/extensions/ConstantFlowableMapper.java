/*
 * Switch-map function that ignores its Unit trigger and returns the same upstream Flowable each
 * time, so refresh resubscribes that upstream on every refresher signal.
 */
package com.torritro.folderfan.common.extensions;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class ConstantFlowableMapper<T, R> implements Function<Unit, Flowable<T>> {
    final Flowable upstream;

    @Override
    public final Flowable<T> apply(Unit it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return this.upstream;
    }

    ConstantFlowableMapper(Flowable upstream) {
        this.upstream = upstream;
    }
}
