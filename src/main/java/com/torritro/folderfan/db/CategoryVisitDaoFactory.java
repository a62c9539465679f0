/*
 * Supplies the category-visit DAO to Dagger. get() first asks the database provider for a
 * TorriTroDatabase, then hands it to DatabaseModule.provideCategoryVisitDao, so the DAO always
 * comes from whatever database that provider returns.
 */
package com.torritro.folderfan.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CategoryVisitDaoFactory implements Factory<CategoryVisitDao> {
  private final DatabaseModule module;

  private final Provider<TorriTroDatabase> dbProvider;

  public CategoryVisitDaoFactory(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CategoryVisitDao get() {
    return proxyProvideCategoryVisitDao(module, dbProvider.get());
  }

  public static CategoryVisitDaoFactory create(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    return new CategoryVisitDaoFactory(module, dbProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so get() never
   * hands out a null DAO.
   */
  public static CategoryVisitDao proxyProvideCategoryVisitDao(DatabaseModule instance,
      TorriTroDatabase db) {
    return Preconditions.checkNotNull(instance.provideCategoryVisitDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
