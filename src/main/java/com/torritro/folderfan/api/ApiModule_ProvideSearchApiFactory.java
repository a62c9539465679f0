/*
 * Dagger factory for SearchApi. Each get() asks the provider for Retrofit, then passes it to
 * ApiModule.provideSearchApi through the static proxy. Only the module and provider are stored;
 * every call yields a freshly created service.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSearchApiFactory implements Factory<SearchApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSearchApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApi get() {
    return proxyProvideSearchApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideSearchApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSearchApiFactory(module, retrofitProvider);
  }

  /**
   * Null results from the module are turned into a NullPointerException here.
   */
  public static SearchApi proxyProvideSearchApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSearchApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
