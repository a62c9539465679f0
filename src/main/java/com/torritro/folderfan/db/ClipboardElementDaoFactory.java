/*
 * Supplies the clipboard-element DAO to Dagger. get() resolves the database from its provider on
 * each call and passes it to DatabaseModule.provideClipboardElementDao, which reads the DAO off
 * that database.
 */
package com.torritro.folderfan.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClipboardElementDaoFactory implements Factory<ClipboardElementDao> {
  private final DatabaseModule module;

  private final Provider<TorriTroDatabase> dbProvider;

  public ClipboardElementDaoFactory(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ClipboardElementDao get() {
    return proxyProvideClipboardElementDao(module, dbProvider.get());
  }

  public static ClipboardElementDaoFactory create(DatabaseModule module,
      Provider<TorriTroDatabase> dbProvider) {
    return new ClipboardElementDaoFactory(module, dbProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException carrying this message instead of
   * being returned.
   */
  public static ClipboardElementDao proxyProvideClipboardElementDao(DatabaseModule instance,
      TorriTroDatabase db) {
    return Preconditions.checkNotNull(instance.provideClipboardElementDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
