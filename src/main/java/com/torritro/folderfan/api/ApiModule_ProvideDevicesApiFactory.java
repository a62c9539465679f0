/*
 * Factory for DevicesApi. Construction only stores the module and the Retrofit provider. Each
 * get() resolves Retrofit, calls ApiModule.provideDevicesApi through the static proxy, and returns
 * a newly created service.
 */
package com.torritro.folderfan.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDevicesApiFactory implements Factory<DevicesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDevicesApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DevicesApi get() {
    return proxyProvideDevicesApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideDevicesApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDevicesApiFactory(module, retrofitProvider);
  }

  /**
   * Fails with NullPointerException instead of passing a null DevicesApi onward.
   */
  public static DevicesApi proxyProvideDevicesApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideDevicesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
