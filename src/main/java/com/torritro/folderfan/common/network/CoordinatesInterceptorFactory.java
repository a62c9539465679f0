/*
 * Builds a new CoordinatesInterceptor on each get() call, passing it the PreferencesStore the
 * provider returns at that moment. The interceptor's constructor rejects a null store. Nothing is
 * kept here, so every get() yields a distinct interceptor.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.preferences.PreferencesStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoordinatesInterceptorFactory implements Factory<CoordinatesInterceptor> {
    private final Provider<PreferencesStore> appPreferencesProvider;

    public CoordinatesInterceptorFactory(Provider<PreferencesStore> appPreferencesProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static CoordinatesInterceptorFactory create(Provider<PreferencesStore> appPreferencesProvider) {
        return new CoordinatesInterceptorFactory(appPreferencesProvider);
    }

    @Override
    public CoordinatesInterceptor get() {
        return new CoordinatesInterceptor((PreferencesStore) this.appPreferencesProvider.get());
    }
}
