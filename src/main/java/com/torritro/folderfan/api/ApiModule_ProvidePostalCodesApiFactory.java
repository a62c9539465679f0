/*
 * Factory that supplies PostalCodeApi through ApiModule.providePostalCodesApi. The Retrofit
 * instance is not read until get() runs; get() then routes through the static proxy. The service
 * that comes back is not retained between calls.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePostalCodesApiFactory implements Factory<PostalCodeApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePostalCodesApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostalCodeApi get() {
    return proxyProvidePostalCodesApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePostalCodesApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePostalCodesApiFactory(module, retrofitProvider);
  }

  /**
   * The checkNotNull wrapper enforces that the module method never returns null, throwing
   * NullPointerException otherwise.
   */
  public static PostalCodeApi proxyProvidePostalCodesApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePostalCodesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
