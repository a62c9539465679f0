/*
 * Supplies the shopping DAO to Dagger. get() asks the provider for a database and passes it to
 * DatabaseModule.provideShoppingDao, which returns that database's DAO.
 */
package com.torritro.folderfan.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShoppingDaoFactory implements Factory<ShoppingDao> {
  private final DatabaseModule module;

  private final Provider<TorriTroDatabase> dbProvider;

  public ShoppingDaoFactory(DatabaseModule module, Provider<TorriTroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ShoppingDao get() {
    return proxyProvideShoppingDao(module, dbProvider.get());
  }

  public static ShoppingDaoFactory create(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    return new ShoppingDaoFactory(module, dbProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static ShoppingDao proxyProvideShoppingDao(DatabaseModule instance, TorriTroDatabase db) {
    return Preconditions.checkNotNull(instance.provideShoppingDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
