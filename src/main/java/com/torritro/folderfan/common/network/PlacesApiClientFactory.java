/*
 * Supplies the places-service OkHttpClient to Dagger. Each get() obtains the cache plus an
 * ApiKeyInterceptor and a LanguageQueryInterceptor from their providers and passes them to
 * NetworkModule.providePlacesApiClient. The static helpers let component code create the factory
 * or invoke the module directly.
 */
package com.torritro.folderfan.common.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class PlacesApiClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Cache> cacheProvider;
    private final Provider<ApiKeyInterceptor> placesApiKeyProvider;
    private final Provider<LanguageQueryInterceptor> placesApiLocaleProvider;

    public PlacesApiClientFactory(NetworkModule module, Provider<Cache> cacheProvider, Provider<ApiKeyInterceptor> placesApiKeyProvider, Provider<LanguageQueryInterceptor> placesApiLocaleProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.placesApiKeyProvider = placesApiKeyProvider;
        this.placesApiLocaleProvider = placesApiLocaleProvider;
    }

    public static PlacesApiClientFactory create(NetworkModule module, Provider<Cache> cacheProvider, Provider<ApiKeyInterceptor> placesApiKeyProvider, Provider<LanguageQueryInterceptor> placesApiLocaleProvider) {
        return new PlacesApiClientFactory(module, cacheProvider, placesApiKeyProvider, placesApiLocaleProvider);
    }

    public static OkHttpClient providePlacesApiClient(NetworkModule instance, Cache cache, ApiKeyInterceptor placesApiKeyInterceptor, LanguageQueryInterceptor placesApiLocaleInterceptor) {
        // The key interceptor is passed before the locale interceptor, yet the module registers
        // the locale one first, so argument order does not set chain order; a null client becomes
        // a NullPointerException with this message.
        return (OkHttpClient) Preconditions.checkNotNull(instance.providePlacesApiClient(cache, placesApiKeyInterceptor, placesApiLocaleInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // Dependencies are fetched from the providers on every call, in the order cache, key,
        // locale.
        return providePlacesApiClient(this.module, (Cache) this.cacheProvider.get(), (ApiKeyInterceptor) this.placesApiKeyProvider.get(), (LanguageQueryInterceptor) this.placesApiLocaleProvider.get());
    }
}
