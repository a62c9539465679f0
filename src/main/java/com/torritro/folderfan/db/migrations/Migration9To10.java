/*
 * Room migration from schema 9 to 10 on BaseMigration: upgrade adds one column to
 * clipboardelement, and destructive fallback is refused by the flag and by throwing.
 */
package com.torritro.folderfan.db.migrations;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Version 9 to 10: adds the shop name to clipboardelement; Migration11To12 adds its shop id and icon.
 */
public final class Migration9To10 extends BaseMigration {
   public Migration9To10(@NotNull Context context) {
      super(9, 10);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   protected void upgrade(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      // The column is nullable with no default, so rows that existed before the upgrade hold NULL
      // there; SQLite rejects ADD COLUMN if the column already exists.
      database.execSQL("ALTER TABLE `clipboardelement` ADD COLUMN `shop_name` TEXT");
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
