/*
 * Yields PlacesApi. Each get() takes the current Retrofit from its provider and delegates to
 * ApiModule.providePlacesApi via the static proxy. Which base URL the result targets depends
 * entirely on that Retrofit.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePlacesApiFactory implements Factory<PlacesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePlacesApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesApi get() {
    return proxyProvidePlacesApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePlacesApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePlacesApiFactory(module, retrofitProvider);
  }

  /**
   * A null from the module method ends in NullPointerException, never a null PlacesApi.
   */
  public static PlacesApi proxyProvidePlacesApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePlacesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
