package com.torritro.folderfan.presenter.settings.location;

import android.content.Context;

import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

/**
 * Builds a DeviceLocationSource rather than a presenter, and each get() call constructs a new one.
 */
public final class LocationPresenterFactory implements Factory<DeviceLocationSource> {
    private final Provider<Context> contextProvider;

    private final Provider<Function0<Boolean>> supplierProvider;

    private final Provider<SchedulerProvider> storeProvider;

    public LocationPresenterFactory(Provider<Context> contextProvider,
                                    Provider<Function0<Boolean>> supplierProvider,
                                    Provider<SchedulerProvider> storeProvider) {
        this.contextProvider = contextProvider;
        this.supplierProvider = supplierProvider;
        this.storeProvider = storeProvider;
    }

    public static LocationPresenterFactory create(Provider<Context> contextProvider,
                                                  Provider<Function0<Boolean>> supplierProvider,
                                                  Provider<SchedulerProvider> storeProvider) {
        return new LocationPresenterFactory(contextProvider,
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
