/*
 * Provides ShopsApi. get() takes a Retrofit from its provider on each call and forwards it to
 * ApiModule.provideShopsApi through the static proxy. The returned service is not stored, and the
 * proxy refuses a null result.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideShopsApiFactory implements Factory<ShopsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideShopsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopsApi get() {
    return proxyProvideShopsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideShopsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideShopsApiFactory(module, retrofitProvider);
  }

  /**
   * Converts a null from the module method into a NullPointerException carrying this message.
   */
  public static ShopsApi proxyProvideShopsApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideShopsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
