/*
 * Dagger factory that supplies the write side of the clear-state processor. get() takes the
 * processor from the provider and passes it through BrochureHelper.asClearStateSubscriber. The
 * result is typed only as a Subscriber, so its users see just the signalling methods and not
 * subscribe.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.processors.BehaviorProcessor;
import javax.inject.Provider;
import kotlin.Unit;

/**
 * The input side of the viewer's clear-state processor (AppComponent's "shopping list" one), for
 * the activity presenter.
 */
public final class BrochureViewActivityModule_ProvideShoppingListSubscriberFactory implements Factory<org.reactivestreams.Subscriber<Unit>> {
    private final Provider<BehaviorProcessor<Unit>> processorProvider;

    public BrochureViewActivityModule_ProvideShoppingListSubscriberFactory(Provider<BehaviorProcessor<Unit>> processorProvider) {
        this.processorProvider = processorProvider;
    }

    public static BrochureViewActivityModule_ProvideShoppingListSubscriberFactory create(Provider<BehaviorProcessor<Unit>> processorProvider) {
        return new BrochureViewActivityModule_ProvideShoppingListSubscriberFactory(processorProvider);
    }

    @Override
    public org.reactivestreams.Subscriber<Unit> get() {
        // A null from the helper fails here with NullPointerException and this message.
        return Preconditions.checkNotNull(BrochureHelper.asClearStateSubscriber(processorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
