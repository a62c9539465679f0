/*
 * Supplies an OkHttpClient that adds location query parameters. get() takes an existing client and
 * a CoordinatesInterceptor from their providers and lets NetworkModule.provideCoordinatesClient
 * derive a new client from them. The base client is not altered, because the module works on a
 * copy of its builder.
 */
package com.torritro.folderfan.common.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class CoordinatesClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<CoordinatesInterceptor> coordinatesProvider;

    public CoordinatesClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<CoordinatesInterceptor> coordinatesProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.coordinatesProvider = coordinatesProvider;
    }

    public static CoordinatesClientFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<CoordinatesInterceptor> coordinatesProvider) {
        return new CoordinatesClientFactory(module, okHttpClientProvider, coordinatesProvider);
    }

    public static OkHttpClient provideCoordinatesClient(NetworkModule instance, OkHttpClient okHttpClient, CoordinatesInterceptor coordinatesInterceptor) {
        // A null result from the module is turned into a NullPointerException carrying this
        // message.
        return (OkHttpClient) Preconditions.checkNotNull(instance.provideCoordinatesClient(okHttpClient, coordinatesInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // The base client comes from whatever Provider<OkHttpClient> this factory was built with,
        // so the derived client inherits that client's cache, timeouts and interceptors.
        return provideCoordinatesClient(this.module, (OkHttpClient) this.okHttpClientProvider.get(), (CoordinatesInterceptor) this.coordinatesProvider.get());
    }
}
