/*
 * Upgrades schema 10 to 11 by creating the ShoppingLists and ShoppingProducts tables and moving
 * saved clipboard elements into a first list with id 1. With no clipboard rows, the list takes the
 * default shopping-list name. Otherwise it takes the clipboard title, and each clipboardelement
 * row becomes one unchecked product of one piece that keeps its image path and brochure dates.
 * Destructive fallback is disallowed, so any failure leaves migrate.
 */
package com.torritro.folderfan.db.migrations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torritro.folderfan.db.ShoppingListSorting;
import com.torritro.folderfan.db.ShoppingProductQuantity;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class Migration10To11 extends BaseMigration {
   private final Context context;

   public Migration10To11(@NotNull Context context) {
      super(10, 11);
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   @Override
   protected void upgrade(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      database.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingLists` (`list_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sorting` TEXT NOT NULL)");
      database.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingProducts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `list_id` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `quantity_type` TEXT NOT NULL, `quantity` REAL NOT NULL, `image_path` TEXT, `shop_id` TEXT, `shop_name` TEXT, `shop_icon` TEXT, `brochure_active_from` INTEGER, `brochure_expire_after` INTEGER, `price` REAL, `currency` TEXT, FOREIGN KEY(`list_id`) REFERENCES `ShoppingLists`(`list_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      // The index on list_id serves queries that filter products by list and the ON DELETE CASCADE
      // lookup of a list's products.
      database.execSQL("CREATE  INDEX `index_ShoppingProducts_list_id` ON `ShoppingProducts` (`list_id`)");
      // Only the carried-over columns are read, and the indexes 0, 1 and 2 used below follow the
      // order of this SELECT.
      Cursor cursor = database.query("SELECT clip_path, brochure_active_from, brochure_expire_after FROM clipboardelement");
      cursor.moveToFirst();
      Intrinsics.checkNotNullExpressionValue(cursor, "cursor");
      // On an empty result moveToFirst leaves the cursor after the last row, so this branch means
      // there were no clipboard elements.
      if (cursor.isAfterLast()) {
         ContentValues default_list = new ContentValues();
         default_list.put("list_id", 1L);
         default_list.put("name", this.context.getString(R.string.shopping_list_default_name));
         default_list.put("sorting", ShoppingListSorting.DEFAULT.getValue());
         database.insert("ShoppingLists", 5, (ContentValues)default_list);
      } else {
         // The list row is inserted before any product, so list_id 1 in each product refers to an
         // existing list.
         ContentValues default_list = new ContentValues();
         default_list.put("list_id", 1L);
         default_list.put("name", this.context.getString(R.string.clipboard_title));
         default_list.put("sorting", ShoppingListSorting.DEFAULT.getValue());
         database.insert("ShoppingLists", 5, (ContentValues)default_list);

         // Example: three clipboard rows give three product rows, all with list_id 1, the
         // clipboard_element name and quantity 1.0 of the piece type, with ids left for SQLite to
         // assign.
         while(!cursor.isAfterLast()) {
            String clip_path = cursor.getString(0);
            long brochure_active_from = cursor.getLong(1);
            long brochure_expire_after = cursor.getLong(2);
            ContentValues product = new ContentValues();
            product.put("name", this.context.getString(R.string.clipboard_element));
            product.put("list_id", 1L);
            product.put("is_checked", false);
            product.put("quantity_type", ShoppingProductQuantity.PieceQuantity.INSTANCE.getLabel());
            product.put("quantity", 1.0D);
            product.put("image_path", clip_path);
            product.putNull("shop_id");
            product.putNull("shop_name");
            product.putNull("shop_icon");
            product.put("brochure_active_from", brochure_active_from);
            product.put("brochure_expire_after", brochure_expire_after);
            product.putNull("price");
            product.putNull("currency");
            database.insert("ShoppingProducts", 5, (ContentValues)product);
            // The cursor moves forward at the end of each pass, so the loop stops once it passes
            // the last row.
            cursor.moveToNext();
         }
      }

   }

   @Override
   protected void destructiveFallback(@NotNull SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      // migrate never reaches this, because isDestructiveFallbackAllowed returns false.
      throw new RuntimeException("Fatal destructive migration not allowed!");
   }

   @Override
   protected boolean isDestructiveFallbackAllowed() {
      return false;
   }
}
