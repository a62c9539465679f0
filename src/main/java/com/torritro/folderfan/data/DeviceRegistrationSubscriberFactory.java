package com.torritro.folderfan.data;

import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;
import f.b.c_2;

/**
 * Builds a new DeviceRegistrationSubscriber on every get(), taking fresh values from both
 * providers.
 */
public final class DeviceRegistrationSubscriberFactory implements c_2<DeviceRegistrationSubscriber> {
    private final h.a.a<DeviceRegistrationStore> gcmPreferencesProvider;
    private final h.a.a<PreferencesStore> preferencesProvider;

    public DeviceRegistrationSubscriberFactory(h.a.a<DeviceRegistrationStore> gcmPreferencesProvider,
            h.a.a<PreferencesStore> preferencesProvider) {
        this.gcmPreferencesProvider = gcmPreferencesProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DeviceRegistrationSubscriberFactory create(h.a.a<DeviceRegistrationStore> gcmPreferencesProvider,
            h.a.a<PreferencesStore> preferencesProvider) {
        return new DeviceRegistrationSubscriberFactory(gcmPreferencesProvider, preferencesProvider);
    }

    public DeviceRegistrationSubscriber get() {
        // The argument order must match the subscriber constructor: registration store first,
        // preferences second.
        return new DeviceRegistrationSubscriber(gcmPreferencesProvider.get(), preferencesProvider.get());
    }

}
