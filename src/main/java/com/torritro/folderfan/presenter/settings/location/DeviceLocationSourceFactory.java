/*
 * Dagger factory for DeviceLocationSource. Its three providers are read on every get(), never
 * cached here, so whether the context, the supplier and the SchedulerProvider are shared between
 * sources depends on how those providers are scoped.
 */
package com.torritro.folderfan.presenter.settings.location;

import android.content.Context;

import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

/**
 * Each get() call constructs a new DeviceLocationSource.
 */
public final class DeviceLocationSourceFactory implements Factory<DeviceLocationSource> {
    private final Provider<Context> contextProvider;

    private final Provider<Function0<Boolean>> supplierProvider;

    /**
     * Supplies the SchedulerProvider passed as the third argument of the DeviceLocationSource
     * constructor.
     */
    private final Provider<SchedulerProvider> storeProvider;

    public DeviceLocationSourceFactory(Provider<Context> contextProvider,
                                    Provider<Function0<Boolean>> supplierProvider,
                                    Provider<SchedulerProvider> storeProvider) {
        this.contextProvider = contextProvider;
        this.supplierProvider = supplierProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * Static counterpart of the constructor with the same three providers in the same order.
     */
    public static DeviceLocationSourceFactory create(Provider<Context> contextProvider,
                                                  Provider<Function0<Boolean>> supplierProvider,
                                                  Provider<SchedulerProvider> storeProvider) {
        return new DeviceLocationSourceFactory(contextProvider,
                supplierProvider,
                storeProvider);
    }

    @Override 
    public DeviceLocationSource get() {
        return new DeviceLocationSource(this.contextProvider.get(),
                this.supplierProvider.get(),
                this.storeProvider.get());
    }
}
