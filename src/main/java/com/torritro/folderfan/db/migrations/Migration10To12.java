/*
 * Upgrades a version-10 database straight to 12. It adds shop_id and shop_icon to
 * clipboardelement, creates the shopping-list tables and index, and makes sure a list with id 1
 * exists. Unlike the 10-to-11 step, it copies no clipboard elements into products, so the new list
 * starts empty. Destructive fallback is disallowed, so any failure leaves migrate.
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

public final class Migration10To12 extends BaseMigration {
   private final Context context;

   public Migration10To12(@NotNull Context context) {
      super(10, 12);
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   @Override
   protected void upgrade(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      database.execSQL("ALTER TABLE `clipboardelement` ADD COLUMN `shop_id` TEXT");
      database.execSQL("ALTER TABLE `clipboardelement` ADD COLUMN `shop_icon` TEXT");
      // IF NOT EXISTS leaves a ShoppingLists table that already exists, along with its rows,
      // untouched, so the check below can find rows in it.
      database.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingLists` (`list_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sorting` TEXT NOT NULL)");
      database.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingProducts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `list_id` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `quantity_type` TEXT NOT NULL, `quantity` REAL NOT NULL, `image_path` TEXT, `shop_id` TEXT, `shop_name` TEXT, `shop_icon` TEXT, `brochure_active_from` INTEGER, `brochure_expire_after` INTEGER, `price` REAL, `currency` TEXT, FOREIGN KEY(`list_id`) REFERENCES `ShoppingLists`(`list_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      database.execSQL("CREATE  INDEX `index_ShoppingProducts_list_id` ON `ShoppingProducts` (`list_id`)");
      Cursor cursor = database.query("SELECT * FROM ShoppingLists");
      cursor.moveToFirst();
      Intrinsics.checkNotNullExpressionValue(cursor, "cursor");
      // Only an empty ShoppingLists table gets the default list with id 1, so existing lists are
      // never added to or changed.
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
      // migrate never calls this, because isDestructiveFallbackAllowed returns false.
      throw new RuntimeException("Fatal destructive migration not allowed!");
   }

   @Override
   protected boolean isDestructiveFallbackAllowed() {
      return false;
   }
}
