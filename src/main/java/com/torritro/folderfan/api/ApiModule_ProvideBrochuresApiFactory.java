/*
 * Factory that yields BrochuresApi. Each get() call fetches a Retrofit from its provider and
 * passes it to ApiModule.provideBrochuresApi through the static proxy. The result is not stored,
 * so repeated calls create fresh service proxies.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBrochuresApiFactory implements Factory<BrochuresApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideBrochuresApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BrochuresApi get() {
    return proxyProvideBrochuresApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideBrochuresApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideBrochuresApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry point that other code can call directly; a null from the module method ends in
   * NullPointerException, not a null return.
   */
  public static BrochuresApi proxyProvideBrochuresApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBrochuresApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
