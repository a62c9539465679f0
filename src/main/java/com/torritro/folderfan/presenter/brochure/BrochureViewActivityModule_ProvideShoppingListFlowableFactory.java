/*
 * Dagger factory that supplies the read side of the clear-state processor. Each get() takes the
 * processor from the provider and passes it through BrochureHelper.shareClearState. Whether
 * repeated calls see the same processor depends on how the provider is scoped.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import javax.inject.Provider;
import kotlin.Unit;

/**
 * The output side of the viewer's clear-state processor (AppComponent's "shopping list" one), for
 * the fragment presenter.
 */
public final class BrochureViewActivityModule_ProvideShoppingListFlowableFactory implements Factory<Flowable<Unit>> {
    private final Provider<BehaviorProcessor<Unit>> processorProvider;

    public BrochureViewActivityModule_ProvideShoppingListFlowableFactory(Provider<BehaviorProcessor<Unit>> processorProvider) {
        this.processorProvider = processorProvider;
    }

    public static BrochureViewActivityModule_ProvideShoppingListFlowableFactory create(Provider<BehaviorProcessor<Unit>> processorProvider) {
        return new BrochureViewActivityModule_ProvideShoppingListFlowableFactory(processorProvider);
    }

    @Override
    public Flowable<Unit> get() {
        // A null from the helper throws NullPointerException with this message instead of reaching
        // the injected field.
        return Preconditions.checkNotNull(BrochureHelper.shareClearState(processorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
