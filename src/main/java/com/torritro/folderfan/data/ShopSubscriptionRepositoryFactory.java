package com.torritro.folderfan.data;

import com.torritro.folderfan.api.ShopSubscriptionApi;
import com.torritro.folderfan.common.SchedulerProvider;
import f.b.c_2;

/**
 * Each get() builds a new ShopSubscriptionRepository. A fresh DeviceRegistrationRepository is
 * taken from the provider every time.
 */
public final class ShopSubscriptionRepositoryFactory implements c_2<ShopSubscriptionRepository> {
    private final h.a.a<ShopSubscriptionApi> shopSubscriptionApiProvider;
    private final h.a.a<DeviceRegistrationRepository> deviceDaoProvider;
    private final h.a.a<SchedulerProvider> schedulerProvider;

    public ShopSubscriptionRepositoryFactory(h.a.a<ShopSubscriptionApi> shopSubscriptionApiProvider, h.a.a<DeviceRegistrationRepository> deviceDaoProvider, h.a.a<SchedulerProvider> schedulerProvider) {
        this.shopSubscriptionApiProvider = shopSubscriptionApiProvider;
        this.deviceDaoProvider = deviceDaoProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ShopSubscriptionRepositoryFactory create(h.a.a<ShopSubscriptionApi> provider, h.a.a<DeviceRegistrationRepository> provider2, h.a.a<SchedulerProvider> provider3) {
        return new ShopSubscriptionRepositoryFactory(provider, provider2, provider3);
    }

    public ShopSubscriptionRepository get() {
        // The order must match the constructor: api, DeviceRegistrationRepository, scheduler.
        return new ShopSubscriptionRepository(shopSubscriptionApiProvider.get(), deviceDaoProvider.get(), schedulerProvider.get());
    }
}
