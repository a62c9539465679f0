package com.torritro.folderfan.data;

import com.torritro.folderfan.api.DevicesApi;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import f.b.c_2;

/**
 * Builds a new DeviceRegistrationRepository on every get(). The field names do not match their
 * types: crashLoggerProvider holds a LanguageManager and networkMonitorProvider an
 * AnalyticsTracker.
 */
public final class DeviceRepositoryFactory implements c_2<DeviceRegistrationRepository> {
    private final h.a.a<DevicesApi> devicesApiProvider;
    private final h.a.a<DeviceRegistrationStore> gcmPreferencesProvider;
    private final h.a.a<SchedulerProvider> schedulerProvider;
    private final h.a.a<LanguageManager> crashLoggerProvider;
    private final h.a.a<AnalyticsTracker> networkMonitorProvider;

    public DeviceRepositoryFactory(h.a.a<DevicesApi> devicesApiProvider,
            h.a.a<DeviceRegistrationStore> gcmPreferencesProvider,
            h.a.a<SchedulerProvider> schedulerProvider,
            h.a.a<LanguageManager> crashLoggerProvider,
            h.a.a<AnalyticsTracker> provider) {
        this.devicesApiProvider = devicesApiProvider;
        this.gcmPreferencesProvider = gcmPreferencesProvider;
        this.schedulerProvider = schedulerProvider;
        this.crashLoggerProvider = crashLoggerProvider;
        networkMonitorProvider = provider;
    }

    public static DeviceRepositoryFactory create(h.a.a<DevicesApi> provider, h.a.a<DeviceRegistrationStore> provider2, h.a.a<SchedulerProvider> provider3, h.a.a<LanguageManager> provider4, h.a.a<AnalyticsTracker> provider5) {
        return new DeviceRepositoryFactory(provider, provider2, provider3, provider4, provider5);
    }

    public DeviceRegistrationRepository get() {
        // Arguments follow the repository constructor order: api, registration store, scheduler,
        // LanguageManager, AnalyticsTracker. Reordering the providers compiles only where the
        // types still line up.
        return new DeviceRegistrationRepository(devicesApiProvider.get(), gcmPreferencesProvider.get(), schedulerProvider.get(), crashLoggerProvider.get(), networkMonitorProvider.get());
    }
}
