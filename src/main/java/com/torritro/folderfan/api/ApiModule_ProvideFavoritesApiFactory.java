/*
 * Supplies FavouriteApi by way of ApiModule.provideFavoritesApi. On every get() a Retrofit is
 * taken from the provider and passed through the static proxy. The proxy checks the returned
 * service for null. No result is cached.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideFavoritesApiFactory implements Factory<FavouriteApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFavoritesApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FavouriteApi get() {
    return proxyProvideFavoritesApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFavoritesApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFavoritesApiFactory(module, retrofitProvider);
  }

  /**
   * Called from get() and also usable without a factory instance; a null from the module raises
   * NullPointerException.
   */
  public static FavouriteApi proxyProvideFavoritesApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFavoritesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
