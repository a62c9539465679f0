/*
 * Dagger factory that keeps five providers and, on each get(), reads them in a fixed order to
 * construct a DeviceRegistrationRepository: devices API, registration store, scheduler provider,
 * language manager, analytics tracker. Nothing is cached between calls, so any sharing of these
 * dependencies comes from how the providers themselves are bound.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.DevicesApi;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import dagger.internal.Factory;

/**
 * Builds a new DeviceRegistrationRepository on every get().
 */
public final class DeviceRepositoryFactory implements Factory<DeviceRegistrationRepository> {
    private final javax.inject.Provider<DevicesApi> devicesApiProvider;
    private final javax.inject.Provider<DeviceRegistrationStore> gcmPreferencesProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;
    private final javax.inject.Provider<LanguageManager> languageManagerProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * The last parameter is named provider but is the analytics tracker provider; all five arrive
     * in the order that get() passes them on.
     */
    public DeviceRepositoryFactory(javax.inject.Provider<DevicesApi> devicesApiProvider,
            javax.inject.Provider<DeviceRegistrationStore> gcmPreferencesProvider,
            javax.inject.Provider<SchedulerProvider> schedulerProvider,
            javax.inject.Provider<LanguageManager> languageManagerProvider,
            javax.inject.Provider<AnalyticsTracker> provider) {
        this.devicesApiProvider = devicesApiProvider;
        this.gcmPreferencesProvider = gcmPreferencesProvider;
        this.schedulerProvider = schedulerProvider;
        this.languageManagerProvider = languageManagerProvider;
        analyticsTrackerProvider = provider;
    }

    /**
     * The positional arguments provider to provider5 map one to one onto the constructor's
     * parameters; each has a distinct type, so a wrong order fails to compile.
     */
    public static DeviceRepositoryFactory create(javax.inject.Provider<DevicesApi> provider, javax.inject.Provider<DeviceRegistrationStore> provider2, javax.inject.Provider<SchedulerProvider> provider3, javax.inject.Provider<LanguageManager> provider4, javax.inject.Provider<AnalyticsTracker> provider5) {
        return new DeviceRepositoryFactory(provider, provider2, provider3, provider4, provider5);
    }

    public DeviceRegistrationRepository get() {
        // Changing the repository's constructor means changing this argument list in the same
        // order.
        return new DeviceRegistrationRepository(devicesApiProvider.get(), gcmPreferencesProvider.get(), schedulerProvider.get(), languageManagerProvider.get(), analyticsTrackerProvider.get());
    }
}
