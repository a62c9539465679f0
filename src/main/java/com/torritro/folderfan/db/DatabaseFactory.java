/*
 * Supplies the Room database to Dagger. get() resolves a Context and the migration array from
 * their providers, then passes both to DatabaseModule.provideDatabase. How often that builds a new
 * database depends on how this factory is scoped where it is wired.
 */
package com.torritro.folderfan.db;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Factory<TorriTroDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Migration[]> migrationsProvider;

  public DatabaseFactory(DatabaseModule module, Provider<Context> contextProvider,
      Provider<Migration[]> migrationsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.migrationsProvider = migrationsProvider;
  }

  @Override
  public TorriTroDatabase get() {
    return proxyProvideDatabase(module, contextProvider.get(), migrationsProvider.get());
  }

  public static DatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider, Provider<Migration[]> migrationsProvider) {
    return new DatabaseFactory(module, contextProvider, migrationsProvider);
  }

  /**
   * Wraps the module call so that a null database throws NullPointerException with the message
   * below, rather than reaching the DAO factories that read from it.
   */
  public static TorriTroDatabase proxyProvideDatabase(DatabaseModule instance, Context context,
      Migration[] migrations) {
    return Preconditions.checkNotNull(instance.provideDatabase(context, migrations), "Cannot return null from a non-@Nullable @Provides method");
  }
}
