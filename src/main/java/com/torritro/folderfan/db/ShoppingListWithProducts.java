/*
 * Pairs one ShoppingList with the ShoppingProduct rows whose list_id equals that list's list_id,
 * as described by Room's @Embedded and @Relation annotations. The no-argument constructor makes a
 * placeholder whose two fields the setters can later replace. Several getters and setters reach
 * the same two fields under different names. equals and hashCode cover both fields, so changing
 * either field changes the object's hash.
 */
package com.torritro.folderfan.db;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShoppingListWithProducts {
   @Embedded
   @NotNull
   private ShoppingList shoppingList;
   /**
    * Room fills this list with a separate query that matches ShoppingProducts.list_id against the
    * embedded list's list_id. A list without products gives an empty list, not null.
    */
   @Relation(
      parentColumn = "list_id",
      entityColumn = "list_id"
   )
   @NotNull
   private List<ShoppingProduct> shoppingProduct;

   public ShoppingListWithProducts(@NotNull ShoppingList shoppingList, @NotNull List<ShoppingProduct> shoppingProduct) {
      Intrinsics.checkNotNullParameter(shoppingList, "shoppingList");
      Intrinsics.checkNotNullParameter(shoppingProduct, "shoppingProduct");
      this.shoppingList = shoppingList;
      this.shoppingProduct = shoppingProduct;
   }

   public ShoppingListWithProducts() {
      // The placeholder has id -1, an empty name, sorting DEFAULT (set through mask 4) and no
      // products.
      this(new ShoppingList(-1L, "", (ShoppingListSorting)null, 4, (DefaultConstructorMarker)null), CollectionsKt.emptyList());
   }

   @NotNull
   public final ShoppingList getShoppingList() {
      return this.shoppingList;
   }

   @NotNull
   public final List<ShoppingProduct> getShoppingProduct() {
      return this.shoppingProduct;
   }

   public final void setShoppingList(@NotNull ShoppingList shoppingList) {
      Intrinsics.checkNotNullParameter(shoppingList, "<set-?>");
      this.shoppingList = shoppingList;
   }

   public final void setShoppingProduct(@NotNull List<ShoppingProduct> shoppingProduct) {
      Intrinsics.checkNotNullParameter(shoppingProduct, "<set-?>");
      this.shoppingProduct = shoppingProduct;
   }

   /**
    * Both setters write the same field, and getProducts, getProductList and getShoppingProduct all
    * read it.
    */
   public final void setProducts(@NotNull List<ShoppingProduct> products) {
      this.setShoppingProduct(products);
   }

   @NotNull
   public final List<ShoppingProduct> getProducts() {
      return this.shoppingProduct;
   }

   @NotNull
   public final ShoppingList getShoppingListValue() {
      return this.shoppingList;
   }

   @NotNull
   public final List<ShoppingProduct> getProductList() {
      return this.shoppingProduct;
   }

   // Kotlin's destructuring of (shoppingList, products).
   @NotNull
   public final ShoppingList component1() {
      return this.shoppingList;
   }

   @NotNull
   public final List<ShoppingProduct> component2() {
      return this.shoppingProduct;
   }

   @NotNull
   public String toString() {
      return "ShoppingListWithProducts(shoppingList=" + this.shoppingList + ", shoppingProduct=" + this.shoppingProduct + ")";
   }

   public int hashCode() {
      ShoppingList listValue = this.shoppingList;
      // The result is listHash * 31 + productsHash, so it depends on the hashCode of every product
      // in the list.
      int result = (listValue != null ? listValue.hashCode() : 0) * 31;
      List<ShoppingProduct> products = this.shoppingProduct;
      return result + (products != null ? products.hashCode() : 0);
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof ShoppingListWithProducts) {
            ShoppingListWithProducts otherList = (ShoppingListWithProducts)other;
            if (Intrinsics.areEqual(this.shoppingList, otherList.shoppingList) && Intrinsics.areEqual(this.shoppingProduct, otherList.shoppingProduct)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
