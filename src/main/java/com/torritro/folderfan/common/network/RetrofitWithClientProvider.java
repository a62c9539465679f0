/*
 * Adapts NetworkModule.withClient to Dagger's Factory interface, so that a Retrofit from one
 * provider is paired with a client from another. get() reads both providers and passes them with
 * the module to the static provideRetrofit, which calls withClient and rejects a null result.
 */
package com.torritro.folderfan.common.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory that passes an existing Retrofit and a client to the module's withClient.
 */
public final class RetrofitWithClientProvider implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Java evaluates arguments left to right, so in get() this provider is always called after the
   * client provider; a client provider that throws means this one is never read.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitWithClientProvider(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    // Both inputs are resolved on every get(), and nothing in this factory caches the result.
    return provideRetrofit(module, clientProvider.get(), retrofitProvider.get());
  }

  public static RetrofitWithClientProvider create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider) {
    return new RetrofitWithClientProvider(module, clientProvider, retrofitProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      Retrofit retrofit) {
    // A null from withClient throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.withClient(client, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
