/*
 * Provides CategoriesApi to the graph. get() resolves Retrofit lazily from the provider at call
 * time, not at construction. It then delegates to ApiModule.provideCategoriesApi via the static
 * proxy. Nothing is memoised in this class.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCategoriesApiFactory implements Factory<CategoriesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCategoriesApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoriesApi get() {
    return proxyProvideCategoriesApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideCategoriesApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCategoriesApiFactory(module, retrofitProvider);
  }

  /**
   * The null check turns a null module result into a NullPointerException carrying the message
   * shown.
   */
  public static CategoriesApi proxyProvideCategoriesApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCategoriesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
