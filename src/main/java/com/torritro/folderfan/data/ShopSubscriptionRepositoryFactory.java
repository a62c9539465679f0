/*
 * Dagger factory that builds a new ShopSubscriptionRepository on each get() from providers of a
 * ShopSubscriptionApi, a DeviceRegistrationRepository and a SchedulerProvider.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.ShopSubscriptionApi;
import com.torritro.folderfan.common.SchedulerProvider;
import dagger.internal.Factory;

public final class ShopSubscriptionRepositoryFactory implements Factory<ShopSubscriptionRepository> {
    private final javax.inject.Provider<ShopSubscriptionApi> shopSubscriptionApiProvider;
    /**
     * Supplies the DeviceRegistrationRepository from which the built repository reads the cached
     * registration id.
     */
    private final javax.inject.Provider<DeviceRegistrationRepository> deviceDaoProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    public ShopSubscriptionRepositoryFactory(javax.inject.Provider<ShopSubscriptionApi> shopSubscriptionApiProvider, javax.inject.Provider<DeviceRegistrationRepository> deviceDaoProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        this.shopSubscriptionApiProvider = shopSubscriptionApiProvider;
        this.deviceDaoProvider = deviceDaoProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ShopSubscriptionRepositoryFactory create(javax.inject.Provider<ShopSubscriptionApi> provider, javax.inject.Provider<DeviceRegistrationRepository> provider2, javax.inject.Provider<SchedulerProvider> provider3) {
        return new ShopSubscriptionRepositoryFactory(provider, provider2, provider3);
    }

    public ShopSubscriptionRepository get() {
        // Arguments follow the constructor's order: API, registration repository, then scheduler
        // provider. Each provider is read anew per call, so no instance is kept here.
        return new ShopSubscriptionRepository(shopSubscriptionApiProvider.get(), deviceDaoProvider.get(), schedulerProvider.get());
    }
}
