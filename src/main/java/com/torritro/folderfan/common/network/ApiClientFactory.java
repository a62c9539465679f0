/*
 * Supplies the main API OkHttpClient to Dagger. Each get() call fetches a cache, an empty-response
 * interceptor and a language interceptor from their providers and hands them to
 * NetworkModule.provideApiClient. The static create and provideApiClient methods let component
 * code build the factory or call the module directly without a factory instance.
 */
package com.torritro.folderfan.common.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ApiClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Cache> cacheProvider;
    private final Provider<EmptyResponseInterceptor> nullBodyProvider;
    private final Provider<LanguageInterceptor> languageProvider;

    public ApiClientFactory(NetworkModule module, Provider<Cache> cacheProvider, Provider<EmptyResponseInterceptor> nullBodyProvider, Provider<LanguageInterceptor> languageProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.nullBodyProvider = nullBodyProvider;
        this.languageProvider = languageProvider;
    }

    public static ApiClientFactory create(NetworkModule module, Provider<Cache> cacheProvider, Provider<EmptyResponseInterceptor> nullBodyProvider, Provider<LanguageInterceptor> languageProvider) {
        return new ApiClientFactory(module, cacheProvider, nullBodyProvider, languageProvider);
    }

    public static OkHttpClient provideApiClient(NetworkModule instance, Cache cache, EmptyResponseInterceptor nullBodyInterceptor, LanguageInterceptor languageInterceptor) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // so callers never receive a null client.
        return (OkHttpClient) Preconditions.checkNotNull(instance.provideApiClient(cache, nullBodyInterceptor, languageInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // Providers are read on every call, and the module starts from a fresh builder each time,
        // so every get() builds a new client.
        return provideApiClient(this.module, (Cache) this.cacheProvider.get(), (EmptyResponseInterceptor) this.nullBodyProvider.get(), (LanguageInterceptor) this.languageProvider.get());
    }
}
