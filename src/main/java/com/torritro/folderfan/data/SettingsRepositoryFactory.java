package com.torritro.folderfan.data;

import com.torritro.folderfan.api.SettingsApi;
import com.torritro.folderfan.db.FavoriteShopDao;
import f.b.c_2;

/**
 * Each get() builds a new SettingsRepository from a SettingsApi and a FavoriteShopDao.
 */
public final class SettingsRepositoryFactory implements c_2<SettingsRepository> {
    private final h.a.a<SettingsApi> settingsApiProvider;
    private final h.a.a<FavoriteShopDao> databaseProvider;

    public SettingsRepositoryFactory(h.a.a<SettingsApi> settingsApiProvider, h.a.a<FavoriteShopDao> databaseProvider) {
        this.settingsApiProvider = settingsApiProvider;
        this.databaseProvider = databaseProvider;
    }

    public static SettingsRepositoryFactory create(h.a.a<SettingsApi> provider, h.a.a<FavoriteShopDao> provider2) {
        return new SettingsRepositoryFactory(provider, provider2);
    }

    public SettingsRepository get() {
        // The order must match the SettingsRepository constructor: api first, dao second.
        return new SettingsRepository(settingsApiProvider.get(), databaseProvider.get());
    }
}
