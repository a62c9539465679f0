/*
 * Produces the BehaviorProcessor<Boolean> that the Flowable and Subscriber factories take as
 * input, straight from AppModule.provideBooleanProcessor with a non-null check.
 */
package com.torritro.folderfan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.processors.BehaviorProcessor;

public final class AppModule_ProvideBooleanProcessorFactory implements Factory<BehaviorProcessor<Boolean>> {
    /**
     * With no dependencies and no state, the factory can be shared: every create() call returns
     * this one instance.
     */
    private static final AppModule_ProvideBooleanProcessorFactory INSTANCE = new AppModule_ProvideBooleanProcessorFactory();

    @Override
    public BehaviorProcessor<Boolean> get() {
        return provideBooleanProcessor();
    }

    public static AppModule_ProvideBooleanProcessorFactory create() {
        return INSTANCE;
    }

    public static BehaviorProcessor<Boolean> provideBooleanProcessor() {
        return Preconditions.checkNotNull(AppModule.provideBooleanProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
