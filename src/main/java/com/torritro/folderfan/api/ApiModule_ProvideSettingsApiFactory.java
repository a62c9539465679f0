/*
 * Supplies SettingsApi to the dependency graph. get() fetches Retrofit at call time and delegates
 * to ApiModule.provideSettingsApi via the static proxy. The proxy rejects null. No result is kept,
 * so successive calls return distinct proxies.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSettingsApiFactory implements Factory<SettingsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSettingsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsApi get() {
    return proxyProvideSettingsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideSettingsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSettingsApiFactory(module, retrofitProvider);
  }

  /**
   * Static and usable without a factory; a null module result causes NullPointerException.
   */
  public static SettingsApi proxyProvideSettingsApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSettingsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
