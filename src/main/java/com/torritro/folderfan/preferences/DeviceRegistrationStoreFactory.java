/*
 * Dagger factory for DeviceRegistrationStore: each get() asks the context provider for a Context
 * and builds a new store from it, so the factory keeps no instance; create() is a static shorthand
 * for the constructor.
 */
package com.torritro.folderfan.preferences;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceRegistrationStoreFactory implements Factory<DeviceRegistrationStore> {
    private final Provider<Context> contextProvider;

    public DeviceRegistrationStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DeviceRegistrationStoreFactory create(Provider<Context> contextProvider) {
        return new DeviceRegistrationStoreFactory(contextProvider);
    }

    @Override
    public DeviceRegistrationStore get() {
        return new DeviceRegistrationStore(contextProvider.get());
    }
}
