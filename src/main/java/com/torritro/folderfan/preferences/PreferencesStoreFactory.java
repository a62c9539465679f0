/*
 * Dagger factory for PreferencesStore: each get() pulls a Context and a SchedulerProvider from its
 * two providers and constructs a new store. Separate calls therefore produce separate instances
 * with their own processors; create() just wraps the constructor.
 */
package com.torritro.folderfan.preferences;

import android.content.Context;

import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<PreferencesStore> {

    private final Provider<Context> contextProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public PreferencesStoreFactory(Provider<Context> contextProvider,
                                   Provider<SchedulerProvider> schedulerProvider) {

        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static PreferencesStoreFactory create(Provider<Context> contextProvider,
                                                 Provider<SchedulerProvider> schedulerProvider) {

        return new PreferencesStoreFactory(contextProvider, schedulerProvider);
    }

    @Override
    public PreferencesStore get() {
        // Both providers are queried on every call, not at construction.
        return new PreferencesStore(contextProvider.get(), schedulerProvider.get());
    }

}
