/*
 * Exposes a BehaviorProcessor<Boolean> as a reactive-streams Subscriber<Boolean>, the side that
 * pushes values in. A processor is both a Subscriber and a Publisher, and provideBooleanFlowable
 * builds the reading side from the same processor type. get() fetches a processor from its
 * provider on each call.
 */
package com.torritro.folderfan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.processors.BehaviorProcessor;

import javax.inject.Provider;

import org.reactivestreams.Subscriber;

public final class AppModule_ProvideBooleanSubscriberFactory implements Factory<Subscriber<Boolean>> {
    private final Provider<BehaviorProcessor<Boolean>> processorProvider;

    public AppModule_ProvideBooleanSubscriberFactory(Provider<BehaviorProcessor<Boolean>> processorProvider) {
        this.processorProvider = processorProvider;
    }

    @Override
    public Subscriber<Boolean> get() {
        return provideBooleanSubscriber(processorProvider.get());
    }

    public static AppModule_ProvideBooleanSubscriberFactory create(Provider<BehaviorProcessor<Boolean>> processorProvider) {
        return new AppModule_ProvideBooleanSubscriberFactory(processorProvider);
    }

    public static Subscriber<Boolean> provideBooleanSubscriber(BehaviorProcessor<Boolean> processor) {
        // A null return from AppModule is rejected with a NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideBooleanSubscriber(processor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
