package com.torritro.folderfan.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(tableName = "ShoppingLists")
public final class ShoppingList {
   /**
    * With autoGenerate, an id of 0 on insert lets SQLite choose the next list_id, and a default id
    * of 0 is what the second constructor supplies.
    */
   @PrimaryKey(
      autoGenerate = true
   )
   @ColumnInfo(
      name = "list_id"
   )
   private final long id;
   @ColumnInfo(
      name = "name"
   )
   @NotNull
   private final String name;
   @ColumnInfo(
      name = "sorting"
   )
   @NotNull
   private final ShoppingListSorting sorting;

   public ShoppingList(long id, @NotNull String name, @NotNull ShoppingListSorting sorting) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(sorting, "sorting");
      this.id = id;
      this.name = name;
      this.sorting = sorting;
   }

   // Default-arguments constructor: bit 0 of mask defaults the id, bit 2 the sorting.
   public ShoppingList(long id, String name, ShoppingListSorting sorting, int mask, DefaultConstructorMarker marker) {
      // Example: ShoppingListWithProducts passes id -1, a null sorting and mask 4; bit 0 is clear,
      // so -1 is kept, and bit 2 is set, so DEFAULT replaces the null before the null check.
      this((mask & 1) != 0 ? 0L : id, name, (mask & 4) != 0 ? ShoppingListSorting.DEFAULT : sorting);
   }

   public final long getId() {
      return this.id;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final ShoppingListSorting getSorting() {
      return this.sorting;
   }

   @NotNull
   public final ShoppingList copy(long id, @NotNull String name, @NotNull ShoppingListSorting sorting) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(sorting, "sorting");
      return new ShoppingList(id, name, sorting);
   }

   // Bits set in mask keep the current value of id (1), name (2) and sorting (4).
   public static ShoppingList copy$default(ShoppingList newList, long id, String name, ShoppingListSorting sorting, int mask, Object handler) {
      // Example: mask 5 sets bits 1 and 4 and leaves bit 2 clear, so id and sorting stay as they
      // are and only the passed name changes.
      if ((mask & 1) != 0) {
         id = newList.id;
      }

      if ((mask & 2) != 0) {
         name = newList.name;
      }

      if ((mask & 4) != 0) {
         sorting = newList.sorting;
      }

      return newList.copy(id, name, sorting);
   }

   @NotNull
   public String toString() {
      return "ShoppingList(id=" + this.id + ", name=" + this.name + ", sorting=" + this.sorting + ")";
   }

   public int hashCode() {
      long idValue = this.id;
      // The 64-bit id is folded to 32 bits by XORing its high and low halves, so id 1 gives 1. The
      // total is (idHash*31 + nameHash)*31 + sortingHash, so the order of the fields affects the
      // result.
      int idHash = (int)(idValue ^ idValue >>> 32);
      String nameValue = this.name;
      int result = (nameValue != null ? nameValue.hashCode() : 0) + idHash * 31;
      ShoppingListSorting sortingValue = this.sorting;
      return (sortingValue != null ? sortingValue.hashCode() : 0) + result * 31;
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof ShoppingList) {
            ShoppingList otherList = (ShoppingList)other;
            // Lists are equal only when id, name and sorting all match, so a list not yet saved
            // with id 0 differs from its stored copy that has a real id.
            if (this.id == otherList.id && Intrinsics.areEqual(this.name, otherList.name) && Intrinsics.areEqual(this.sorting, otherList.sorting)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
