/*
 * Exposes a BehaviorProcessor<Boolean> as a Flowable<Boolean>, the side that reads the Boolean
 * stream. get() asks the processor provider for a processor, and AppModule.provideBooleanFlowable
 * wraps it. provideBooleanSubscriber takes the same processor type for the side that writes.
 */
package com.torritro.folderfan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import javax.inject.Provider;

public final class AppModule_ProvideBooleanFlowableFactory implements Factory<Flowable<Boolean>> {
    private final Provider<BehaviorProcessor<Boolean>> processorProvider;

    public AppModule_ProvideBooleanFlowableFactory(Provider<BehaviorProcessor<Boolean>> processorProvider) {
        this.processorProvider = processorProvider;
    }

    @Override
    public Flowable<Boolean> get() {
        return provideBooleanFlowable(processorProvider.get());
    }

    public static AppModule_ProvideBooleanFlowableFactory create(Provider<BehaviorProcessor<Boolean>> processorProvider) {
        return new AppModule_ProvideBooleanFlowableFactory(processorProvider);
    }

    public static Flowable<Boolean> provideBooleanFlowable(BehaviorProcessor<Boolean> processor) {
        // A null from the module method fails here with a NullPointerException that carries this
        // message.
        return Preconditions.checkNotNull(AppModule.provideBooleanFlowable(processor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
