/*
 * Dagger factory that makes a fresh DeviceRegistrationSubscriber on each get(), drawing the
 * registration store and the preferences store from their providers at that moment; create is a
 * static shortcut for the constructor.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;
import dagger.internal.Factory;

public final class DeviceRegistrationSubscriberFactory implements Factory<DeviceRegistrationSubscriber> {
    private final javax.inject.Provider<DeviceRegistrationStore> gcmPreferencesProvider;
    private final javax.inject.Provider<PreferencesStore> preferencesProvider;

    public DeviceRegistrationSubscriberFactory(javax.inject.Provider<DeviceRegistrationStore> gcmPreferencesProvider,
            javax.inject.Provider<PreferencesStore> preferencesProvider) {
        this.gcmPreferencesProvider = gcmPreferencesProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DeviceRegistrationSubscriberFactory create(javax.inject.Provider<DeviceRegistrationStore> gcmPreferencesProvider,
            javax.inject.Provider<PreferencesStore> preferencesProvider) {
        return new DeviceRegistrationSubscriberFactory(gcmPreferencesProvider, preferencesProvider);
    }

    /**
     * Each call builds a new subscriber, so every registration stream gets its own instance
     * instead of sharing one whose disposed state would carry over.
     */
    public DeviceRegistrationSubscriber get() {
        return new DeviceRegistrationSubscriber(gcmPreferencesProvider.get(), preferencesProvider.get());
    }

}
