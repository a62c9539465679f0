/*
 * Dagger factory that builds a new ShopsRepository on each get() from a ShopsApi provider and a
 * PreferencesStore provider; create wraps the constructor.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.ShopsApi;
import com.torritro.folderfan.preferences.PreferencesStore;
import dagger.internal.Factory;

public final class ShopsRepositoryFactory implements Factory<ShopsRepository> {
    private final javax.inject.Provider<ShopsApi> shopsApiProvider;

    private final javax.inject.Provider<PreferencesStore> appPreferencesProvider;

    public ShopsRepositoryFactory(javax.inject.Provider<ShopsApi> shopsApiProvider,
            javax.inject.Provider<PreferencesStore> appPreferencesProvider) {
        this.shopsApiProvider = shopsApiProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static ShopsRepositoryFactory create(javax.inject.Provider<ShopsApi> shopsApiProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider) {
        return new ShopsRepositoryFactory(shopsApiProvider, appPreferencesProvider);
    }

    public ShopsRepository get() {
        // Arguments go API first, then preferences, following the ShopsRepository constructor;
        // both providers are read anew on each call.
        return new ShopsRepository(shopsApiProvider.get(), appPreferencesProvider.get());
    }

}
