/*
 * Supplies the visited-brochure DAO to Dagger. get() resolves the database from its provider on
 * each call and passes it to DatabaseModule.provideVisitedBrochureDao, which returns that
 * database's DAO.
 */
package com.torritro.folderfan.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VisitedBrochureDaoFactory implements Factory<VisitedBrochureDao> {
  private final DatabaseModule module;

  private final Provider<TorriTroDatabase> dbProvider;

  public VisitedBrochureDaoFactory(DatabaseModule module, Provider<TorriTroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VisitedBrochureDao get() {
    return proxyProvideVisitedBrochureDao(module, dbProvider.get());
  }

  public static VisitedBrochureDaoFactory create(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    return new VisitedBrochureDaoFactory(module, dbProvider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException carrying this message, so
   * get() never returns null.
   */
  public static VisitedBrochureDao proxyProvideVisitedBrochureDao(DatabaseModule instance, TorriTroDatabase db) {
    return Preconditions.checkNotNull(instance.provideVisitedBrochureDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
