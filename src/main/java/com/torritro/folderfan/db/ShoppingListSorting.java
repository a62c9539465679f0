/*
 * Lists the sort modes of a shopping list, each paired with a fixed string. getValue returns that
 * string and Companion.fromValue maps it back, so for the five constants the two calls undo each
 * other.
 */
package com.torritro.folderfan.db;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public enum ShoppingListSorting {
   DEFAULT("default"),
   SHOPS_FAVOURITES("shop_fav"),
   SHOPS_ASC("shop_asc"),
   PRODUCTS_NEWEST("product_newest"),
   SHOPS_DESC("shop_desc");

   @NotNull
   public static final ShoppingListSorting.Companion Companion = new ShoppingListSorting.Companion((DefaultConstructorMarker)null);
   @NotNull
   private final String value;

   private ShoppingListSorting(String value) {
      this.value = value;
   }

   @NotNull
   public final String getValue() {
      return this.value;
   }

   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final ShoppingListSorting fromValue(@NotNull String rawName) {
         Intrinsics.checkNotNullParameter(rawName, "rawName");
         // The match is exact and case-sensitive, so any other string, including a constant's own
         // name such as "SHOPS_ASC", reaches the IllegalStateException below.
         switch(rawName) {
         case "shop_desc":
            return ShoppingListSorting.SHOPS_DESC;
         case "shop_asc":
            return ShoppingListSorting.SHOPS_ASC;
         case "shop_fav":
            return ShoppingListSorting.SHOPS_FAVOURITES;
         case "product_newest":
            return ShoppingListSorting.PRODUCTS_NEWEST;
         case "default":
            return ShoppingListSorting.DEFAULT;
         default:
            break;
         }

         throw new IllegalStateException("Invalid ShoppingListSorting: " + rawName);
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
