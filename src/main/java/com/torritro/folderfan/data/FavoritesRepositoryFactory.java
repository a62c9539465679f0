/*
 * Dagger factory for FavoritesRepository: get() reads the SettingsApi provider and then the
 * FavoriteShopDao provider, and passes both to the FavoritesRepository constructor, building a new
 * repository on every call.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.SettingsApi;
import com.torritro.folderfan.db.FavoriteShopDao;
import dagger.internal.Factory;

/**
 * Each get() builds a new SettingsRepository from a SettingsApi and a FavoriteShopDao.
 */
public final class FavoritesRepositoryFactory implements Factory<FavoritesRepository> {
    private final javax.inject.Provider<SettingsApi> settingsApiProvider;
    /**
     * Supplies the FavoriteShopDao passed as the second constructor argument.
     */
    private final javax.inject.Provider<FavoriteShopDao> databaseProvider;

    public FavoritesRepositoryFactory(javax.inject.Provider<SettingsApi> settingsApiProvider, javax.inject.Provider<FavoriteShopDao> databaseProvider) {
        this.settingsApiProvider = settingsApiProvider;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Static counterpart of the constructor; no provider is read until get().
     */
    public static FavoritesRepositoryFactory create(javax.inject.Provider<SettingsApi> provider, javax.inject.Provider<FavoriteShopDao> provider2) {
        return new FavoritesRepositoryFactory(provider, provider2);
    }

    public FavoritesRepository get() {
        // The order must match the SettingsRepository constructor: api first, dao second.
        return new FavoritesRepository(settingsApiProvider.get(), databaseProvider.get());
    }
}
