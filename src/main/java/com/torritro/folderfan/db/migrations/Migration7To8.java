/*
 * Room migration from schema 7 to 8 built on BaseMigration: upgrade creates one table, and
 * destructive fallback is both disallowed by the flag and made to throw if reached.
 */
package com.torritro.folderfan.db.migrations;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Version 7 to 8: adds the visitedbrochure table, which marks brochures already opened.
 */
public final class Migration7To8 extends BaseMigration {
   public Migration7To8(@NotNull Context context) {
      super(7, 8);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   protected void upgrade(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      // IF NOT EXISTS makes a rerun harmless; brochure_id has no unique constraint, so the same
      // brochure can be stored more than once.
      database.execSQL("CREATE TABLE IF NOT EXISTS `visitedbrochure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brochure_id` TEXT NOT NULL)");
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
