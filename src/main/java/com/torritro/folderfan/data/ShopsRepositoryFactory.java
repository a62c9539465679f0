package com.torritro.folderfan.data;

import com.torritro.folderfan.api.ShopsApi;
import com.torritro.folderfan.preferences.PreferencesStore;
import f.b.c_2;

/**
 * Each get() builds a new ShopsRepository from fresh provider values.
 */
public final class ShopsRepositoryFactory implements c_2<ShopsRepository> {
    private final h.a.a<ShopsApi> shopsApiProvider;

    private final h.a.a<PreferencesStore> appPreferencesProvider;

    public ShopsRepositoryFactory(h.a.a<ShopsApi> shopsApiProvider,
            h.a.a<PreferencesStore> appPreferencesProvider) {
        this.shopsApiProvider = shopsApiProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static ShopsRepositoryFactory create(h.a.a<ShopsApi> shopsApiProvider, h.a.a<PreferencesStore> appPreferencesProvider) {
        return new ShopsRepositoryFactory(shopsApiProvider, appPreferencesProvider);
    }

    public ShopsRepository get() {
        // The order must match the ShopsRepository constructor: api first, preferences second.
        return new ShopsRepository(shopsApiProvider.get(), appPreferencesProvider.get());
    }

}
