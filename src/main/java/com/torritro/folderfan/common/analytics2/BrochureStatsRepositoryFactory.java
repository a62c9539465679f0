/*
 * Dagger factory for BrochureStatsRepository. It keeps one Provider for each constructor
 * dependency and builds a fresh repository on every get, so repeated calls return distinct
 * instances. The providers are queried only inside get, so dependencies are resolved at that
 * point, not when the factory is created.
 */
package com.torritro.folderfan.common.analytics2;

import com.torritro.folderfan.api.BrochuresApi;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BrochureStatsRepositoryFactory implements Factory<BrochureStatsRepository> {
    private final Provider<DeviceRegistrationStore> preferencesProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<BrochuresApi> apiProvider;

    public BrochureStatsRepositoryFactory(Provider<DeviceRegistrationStore> preferencesProvider,
                                          Provider<SchedulerProvider> schedulerProviderProvider,
                                          Provider<BrochuresApi> apiProvider) {
        this.preferencesProvider = preferencesProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it performs no null checks on the
     * providers.
     */
    public static BrochureStatsRepositoryFactory create(Provider<DeviceRegistrationStore> preferencesProvider,
                                                       Provider<SchedulerProvider> schedulerProviderProvider,
                                                       Provider<BrochuresApi> apiProvider) {
        return new BrochureStatsRepositoryFactory(
                preferencesProvider, schedulerProviderProvider, apiProvider);
    }

    @Override
    public BrochureStatsRepository get() {

        // Each get pulls new values from all three providers in constructor order, and the
        // repository's own null checks reject any null dependency.
        return new BrochureStatsRepository(
                preferencesProvider.get(), schedulerProviderProvider.get(), apiProvider.get());
    }
}
