/*
 * Gives Dagger the migration array. get() resolves a Context and passes it to
 * DatabaseModule.provideMigrations; that method builds a new array and new migration objects on
 * every call.
 */
package com.torritro.folderfan.db;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MigrationsFactory implements Factory<Migration[]> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public MigrationsFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Migration[] get() {
    return proxyProvideMigrations(module, contextProvider.get());
  }

  public static MigrationsFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new MigrationsFactory(module, contextProvider);
  }

  /**
   * A null array from the module throws NullPointerException with this message instead of reaching
   * the database builder.
   */
  public static Migration[] proxyProvideMigrations(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideMigrations(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
