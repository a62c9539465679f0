/*
 * Dagger factory for LocationsApi. get() fetches Retrofit from the provider each time and forwards
 * it to ApiModule.provideLocationsApi through the static proxy. The factory stores only the module
 * and the provider, never a built service.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLocationsApiFactory implements Factory<LocationsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLocationsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationsApi get() {
    return proxyProvideLocationsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLocationsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLocationsApiFactory(module, retrofitProvider);
  }

  /**
   * Wraps the module call in a null check that throws NullPointerException with the given message.
   */
  public static LocationsApi proxyProvideLocationsApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLocationsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
