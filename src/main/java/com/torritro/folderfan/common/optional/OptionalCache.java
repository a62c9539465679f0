package com.torritro.folderfan.common.optional;

import i.Unit;
import i.w.c.Function1;

import io.reactivex.Flowable;
import io.reactivex.Single;

import l.b.b.a;
import l.b.b.b_2;

public class OptionalCache<T> {
    // Stores the given value as the cached option when the returned Single is subscribed.
    private final Function1<T, Single<Unit>> loader = item -> Single.fromCallable(() -> {
        this.value = b_2.c(item);
        return Unit.INSTANCE;
    });
    /**
     * Starts as the same value clear() restores; only loader and clear() ever write this field.
     */
    private a<? extends T> value = a.a_2.a;
    // Emits the option cached at the moment of subscription.
    private final Flowable<a<T>> values = Flowable.defer(() -> Single.just((a<T>) this.value).toFlowable());

    /**
     * Affects only later subscriptions to values; anything already emitted keeps the old option.
     */
    public final void clear() {
        this.value = a.a_2.a;
    }

    public final Function1<T, Single<Unit>> getLoader() {
        return this.loader;
    }

    public final Flowable<a<T>> getValues() {
        return this.values;
    }
}
