/*
 * Upgrades 11 to 12 by adding the nullable shop_id and shop_icon columns to clipboardelement. It
 * also inserts a default list with id 1 when ShoppingLists holds no rows, using the table the
 * 10-to-11 step created. Failures leave migrate, since destructive fallback is disallowed.
 */
package com.torritro.folderfan.db.migrations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torritro.folderfan.db.ShoppingListSorting;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class Migration11To12 extends BaseMigration {
   private final Context context;

   public Migration11To12(@NotNull Context context) {
      super(11, 12);
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   @Override
   protected void upgrade(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      database.execSQL("ALTER TABLE `clipboardelement` ADD COLUMN `shop_id` TEXT");
      database.execSQL("ALTER TABLE `clipboardelement` ADD COLUMN `shop_icon` TEXT");
      Cursor cursor = database.query("SELECT * FROM ShoppingLists");
      cursor.moveToFirst();
      Intrinsics.checkNotNullExpressionValue(cursor, "cursor");
      // Any existing list, whatever its id, skips the insert, so a database that already has lists
      // gets no default list.
      if (cursor.isAfterLast()) {
         ContentValues default_list = new ContentValues();
         default_list.put("list_id", 1L);
         default_list.put("name", this.context.getString(R.string.shopping_list_default_name));
         default_list.put("sorting", ShoppingListSorting.DEFAULT.getValue());
         database.insert("ShoppingLists", 5, (ContentValues)default_list);
      }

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
