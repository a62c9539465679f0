/*
 * Dagger factory for Retrofit. get() resolves a Gson and an OkHttpClient, then the static
 * provideRetrofit calls the module and rejects a null result.
 */
package com.torritro.folderfan.common.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for a Retrofit built by the module's provideRetrofit from the Gson and client
 * resolved at call time.
 */
public final class BaseRetrofitProvider implements Factory<Retrofit> {
  /**
   * The module instance is kept and reused for every Retrofit built.
   */
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Stores its arguments without checking them; a null provider fails on the first get().
   */
  public BaseRetrofitProvider(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on every call; nothing in this factory caches the Retrofit.
    return provideRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  /**
   * Static twin of the constructor; nothing is resolved until get().
   */
  public static BaseRetrofitProvider create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new BaseRetrofitProvider(module, gsonProvider, clientProvider);
  }

  /**
   * Public and static, so the module method can be called with arguments already in hand, without
   * going through the providers.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // A null from the module throws a NullPointerException here instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(instance.provideRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
