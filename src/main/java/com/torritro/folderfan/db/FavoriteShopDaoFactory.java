/*
 * Supplies the favourite-shop DAO to Dagger. get() takes a database from its provider each time
 * and asks DatabaseModule.provideFavoriteShopDao for that database's DAO.
 */
package com.torritro.folderfan.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FavoriteShopDaoFactory implements Factory<FavoriteShopDao> {
  private final DatabaseModule module;

  private final Provider<TorriTroDatabase> dbProvider;

  public FavoriteShopDaoFactory(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public FavoriteShopDao get() {
    return proxyProvideFavoriteShopDao(module, dbProvider.get());
  }

  public static FavoriteShopDaoFactory create(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    return new FavoriteShopDaoFactory(module, dbProvider);
  }

  /**
   * Turns a null DAO from the module into a NullPointerException carrying this message, so
   * injection fails at once rather than later.
   */
  public static FavoriteShopDao proxyProvideFavoriteShopDao(DatabaseModule instance,
      TorriTroDatabase db) {
    return Preconditions.checkNotNull(instance.provideFavoriteShopDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
