/*
 * Factory for ShopSubscriptionApi. The constructor and create only capture the module and the
 * Retrofit provider. Each get() resolves Retrofit and calls ApiModule.provideShopSubscriptionApi
 * through the static proxy, which null-checks the service before returning it. Nothing is cached
 * across calls.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideShopSubscriptionApiFactory implements Factory<ShopSubscriptionApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideShopSubscriptionApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopSubscriptionApi get() {
    return proxyProvideShopSubscriptionApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideShopSubscriptionApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideShopSubscriptionApiFactory(module, retrofitProvider);
  }

  /**
   * Preconditions.checkNotNull raises NullPointerException with the message below if the module
   * returns null.
   */
  public static ShopSubscriptionApi proxyProvideShopSubscriptionApi(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideShopSubscriptionApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
