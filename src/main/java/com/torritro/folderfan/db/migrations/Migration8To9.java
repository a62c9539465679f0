/*
 * Room migration from schema 8 to 9 on BaseMigration: upgrade creates the CategoryVisit table, and
 * destructive fallback is refused both by the flag and by throwing.
 */
package com.torritro.folderfan.db.migrations;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Version 8 to 9: adds the CategoryVisit table, which counts the visits of each category.
 */
public final class Migration8To9 extends BaseMigration {
   public Migration8To9(@NotNull Context context) {
      super(8, 9);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   protected void upgrade(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      // category_id is the primary key, so each category has at most one row holding its count; IF
      // NOT EXISTS keeps an existing table from failing the migration.
      database.execSQL("CREATE TABLE IF NOT EXISTS `CategoryVisit` (`category_id` TEXT NOT NULL, `visit_count` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
   }

   @Override
   protected void destructiveFallback(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      throw new RuntimeException("Fatal destructive migration not allowed!");
   }

   @Override
   protected boolean isDestructiveFallbackAllowed() {
      return false;
   }
}
