/*
 * Holds one immutable snapshot of paged data: the items loaded so far plus count, offset, limit
 * and a flag for whether more may be loaded. New states come only from copy or copy$default.
 * equals, hashCode and toString all cover the same five fields, so two snapshots with equal lists
 * and numbers are interchangeable.
 */
package com.torritro.folderfan.common.logging;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DataLoader<T> {
   private final List<T> data;
   private final int count;
   private final int offset;
   private final int limit;
   private final boolean canLoadMoreData;

   public final boolean isCanLoadMoreData() {
      return this.canLoadMoreData;
   }

   public final int getCount() {
      return this.count;
   }

   public final List<T> getData() {
      return this.data;
   }

   public final int getLimit() {
      return this.limit;
   }

   public final int getOffset() {
      return this.offset;
   }

   /**
    * A null list is rejected by throwing before any field is set. The list reference is stored as
    * given, cast from List<? extends T> so that a list of a subtype can be held.
    */
   public DataLoader(List<? extends T> data, int count, int offset, int limit, boolean canLoadMoreData) {
      super();
      Intrinsics.checkNotNullParameter(data, "data");
      this.data = (List)data;
      this.count = count;
      this.offset = offset;
      this.limit = limit;
      this.canLoadMoreData = canLoadMoreData;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public DataLoader(List data, int count, int offset, int limit, boolean canLoadMoreData, int mask, DefaultConstructorMarker marker) {
      // With mask 31 every bit is set, so the no-argument constructor yields an empty list, zero
      // count, offset and limit, and false.
      this((mask & 1) != 0 ? CollectionsKt.emptyList() : data, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? 0 : offset,
            (mask & 8) != 0 ? 0 : limit, (mask & 16) != 0 ? false : canLoadMoreData);
   }

   public DataLoader() {
      this((List)null, 0, 0, 0, false, 31, (DefaultConstructorMarker)null);
   }

   // Each set bit in mask keeps the matching value of the given loader.
   public static DataLoader copy$default(DataLoader loader, List data, int count, int offset, int limit, boolean canLoadMoreData, int mask, Object marker) {
      // Example: mask 11 is bits 1, 2 and 8, so data, count and limit come from loader while
      // offset and canLoadMoreData come from the arguments.
      if ((mask & 1) != 0) {
         data = loader.data;
      }

      if ((mask & 2) != 0) {
         count = loader.count;
      }

      if ((mask & 4) != 0) {
         offset = loader.offset;
      }

      if ((mask & 8) != 0) {
         limit = loader.limit;
      }

      if ((mask & 16) != 0) {
         canLoadMoreData = loader.canLoadMoreData;
      }

      return loader.copy(data, count, offset, limit, canLoadMoreData);
   }

   public final DataLoader<T> copy(List<? extends T> data, int count, int offset, int limit, boolean canLoadMoreData) {
      Intrinsics.checkNotNullParameter(data, "data");
      return new DataLoader(data, count, offset, limit, canLoadMoreData);
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof DataLoader) {
            DataLoader other = (DataLoader)o;
            if (Intrinsics.areEqual(this.data, other.data) && this.count == other.count && this.offset == other.offset && this.limit == other.limit && this.canLoadMoreData == other.canLoadMoreData) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      List list = this.data;
      // Combines the fields in declaration order with factor 31, counting the flag as 1 or 0. For
      // the default instance the empty list hashes to 1, so this gives 31, the next step gives
      // (31*31)*31 = 29791, and the result is 29791*31 = 923521.
      int result = (list != null ? list.hashCode() : 0) * 31 + this.count;
      result = (result * 31 + this.offset) * 31 + this.limit;
      int canLoadMore = this.canLoadMoreData ? 1 : 0;
      return result * 31 + canLoadMore;
   }

   @Override
   public String toString() {
      return "DataLoader(data=" + this.data + ", count=" + this.count + ", offset=" + this.offset + ", limit=" + this.limit + ", canLoadMoreData=" + this.canLoadMoreData + ")";
   }
}
