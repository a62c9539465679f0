package com.torritro.folderfan.data;

import com.torritro.folderfan.api.FavouriteApi;
import com.torritro.folderfan.db.FavoriteShopDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import f.b.c_2;

/**
 * Each get() builds a new FavouritesRepository. favouriteCacheProvider supplies an AuthRepository,
 * and databaseProvider supplies a FavoriteShopDao.
 */
public final class FavouriteRepositoryFactory implements c_2<FavouritesRepository> {
    private final h.a.a<FavouriteApi> favouriteApiProvider;
    private final h.a.a<FavoriteShopDao> databaseProvider;
    private final h.a.a<AuthRepository> favouriteCacheProvider;
    private final h.a.a<PreferencesStore> appPreferencesProvider;

    public FavouriteRepositoryFactory(h.a.a<FavouriteApi> favouriteApiProvider, h.a.a<FavoriteShopDao> provider, h.a.a<AuthRepository> favouriteCacheProvider, h.a.a<PreferencesStore> appPreferencesProvider) {
        this.favouriteApiProvider = favouriteApiProvider;
        databaseProvider = provider;
        this.favouriteCacheProvider = favouriteCacheProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static FavouriteRepositoryFactory create(h.a.a<FavouriteApi> provider, h.a.a<FavoriteShopDao> provider2, h.a.a<AuthRepository> provider3, h.a.a<PreferencesStore> provider4) {
        return new FavouriteRepositoryFactory(provider, provider2, provider3, provider4);
    }

    public FavouritesRepository get() {
        // The order must match the FavouritesRepository constructor: api, dao, AuthRepository,
        // preferences.
        return new FavouritesRepository(favouriteApiProvider.get(), databaseProvider.get(), favouriteCacheProvider.get(), appPreferencesProvider.get());
    }
}
