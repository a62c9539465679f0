/*
 * Dagger factory that builds a new FavouritesRepository on each get() from four providers: a
 * FavouriteApi, a FavoriteShopDao, an AuthRepository and a PreferencesStore.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.FavouriteApi;
import com.torritro.folderfan.db.FavoriteShopDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import dagger.internal.Factory;

public final class FavouriteRepositoryFactory implements Factory<FavouritesRepository> {
    private final javax.inject.Provider<FavouriteApi> favouriteApiProvider;
    private final javax.inject.Provider<FavoriteShopDao> databaseProvider;
    /**
     * Holds the AuthRepository provider, whose value is passed third to FavouritesRepository.
     */
    private final javax.inject.Provider<AuthRepository> favouriteCacheProvider;
    private final javax.inject.Provider<PreferencesStore> appPreferencesProvider;

    /**
     * The second parameter, named provider, is the FavoriteShopDao provider and is stored as
     * databaseProvider.
     */
    public FavouriteRepositoryFactory(javax.inject.Provider<FavouriteApi> favouriteApiProvider, javax.inject.Provider<FavoriteShopDao> provider, javax.inject.Provider<AuthRepository> favouriteCacheProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider) {
        this.favouriteApiProvider = favouriteApiProvider;
        databaseProvider = provider;
        this.favouriteCacheProvider = favouriteCacheProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static FavouriteRepositoryFactory create(javax.inject.Provider<FavouriteApi> provider, javax.inject.Provider<FavoriteShopDao> provider2, javax.inject.Provider<AuthRepository> provider3, javax.inject.Provider<PreferencesStore> provider4) {
        return new FavouriteRepositoryFactory(provider, provider2, provider3, provider4);
    }

    public FavouritesRepository get() {
        // Argument order is API, DAO, AuthRepository, then preferences, matching the constructor's
        // parameter order; every provider is read again on each call.
        return new FavouritesRepository(favouriteApiProvider.get(), databaseProvider.get(), favouriteCacheProvider.get(), appPreferencesProvider.get());
    }
}
