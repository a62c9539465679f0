package com.torritro.folderfan.common.optional;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.Flowable;
import io.reactivex.Single;

import org.funktionale.option.Option;
import org.funktionale.option.OptionKt;

public class OptionalCache<T> {
    // Stores the given value as the cached option when the returned Single is subscribed.
    private final Function1<T, Single<Unit>> loader = item -> Single.fromCallable(() -> {
        this.value = OptionKt.toOption(item);
        return Unit.INSTANCE;
    });
    /**
     * Starts as the same value clear() restores; only loader and clear() ever write this field.
     */
    private Option<? extends T> value = Option.None.INSTANCE;
    // Emits the option cached at the moment of subscription.
    private final Flowable<Option<T>> values = Flowable.defer(() -> Single.just((Option<T>) this.value).toFlowable());

    /**
     * Affects only later subscriptions to values; anything already emitted keeps the old option.
     */
    public final void clear() {
        this.value = Option.None.INSTANCE;
    }

    public final Function1<T, Single<Unit>> getLoader() {
        return this.loader;
    }

    public final Flowable<Option<T>> getValues() {
        return this.values;
    }
}
