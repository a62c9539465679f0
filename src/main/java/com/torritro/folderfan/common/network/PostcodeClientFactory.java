/*
 * Supplies the postcode-service OkHttpClient to Dagger: get() fetches the cache and a
 * BasicAuthInterceptor from their providers and delegates to NetworkModule.providePostcodeClient,
 * which attaches both.
 */
package com.torritro.folderfan.common.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class PostcodeClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Cache> cacheProvider;
    private final Provider<BasicAuthInterceptor> postcodeAuthProvider;

    public PostcodeClientFactory(NetworkModule module, Provider<Cache> cacheProvider, Provider<BasicAuthInterceptor> postcodeAuthProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.postcodeAuthProvider = postcodeAuthProvider;
    }

    public static PostcodeClientFactory create(NetworkModule module, Provider<Cache> cacheProvider, Provider<BasicAuthInterceptor> postcodeAuthProvider) {
        return new PostcodeClientFactory(module, cacheProvider, postcodeAuthProvider);
    }

    public static OkHttpClient providePostcodeClient(NetworkModule instance, Cache cache, BasicAuthInterceptor postcodeAuthInterceptor) {
        // checkNotNull guards against the module returning null, throwing a NullPointerException
        // with this message instead.
        return (OkHttpClient) Preconditions.checkNotNull(instance.providePostcodeClient(cache, postcodeAuthInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // Providers are consulted on every get(), and the module starts from a fresh builder each
        // time, so each call builds a new client.
        return providePostcodeClient(this.module, (Cache) this.cacheProvider.get(), (BasicAuthInterceptor) this.postcodeAuthProvider.get());
    }
}
