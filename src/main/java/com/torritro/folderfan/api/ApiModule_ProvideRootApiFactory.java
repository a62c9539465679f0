/*
 * Provides RootApi. get() resolves Retrofit from the provider and calls ApiModule.provideRootApi
 * through the static proxy. That proxy null-checks the result. This class keeps no built instance,
 * so scoping, if any, is decided outside it.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRootApiFactory implements Factory<RootApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideRootApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RootApi get() {
    return proxyProvideRootApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideRootApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideRootApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the stated message if the module yields null.
   */
  public static RootApi proxyProvideRootApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRootApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
