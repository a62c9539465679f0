package com.torritro.folderfan.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(
    tableName = "visitedbrochure"
)
public final class VisitedBrochure {
   /**
    * With autoGenerate, Room treats an id of 0 as unset on insert and lets the database assign the
    * key.
    */
   @PrimaryKey(
      autoGenerate = true
   )
   private final long id;
   @ColumnInfo(
      name = "brochure_id"
   )
   private final String brochureId;

   public VisitedBrochure(long id, String brochureId) {
      // A null brochureId throws here, so every instance holds a non-null string.
      Intrinsics.checkNotNullParameter(brochureId, "brochureId");
      this.id = id;
      this.brochureId = brochureId;
   }

   public final String getBrochureId() {
      return this.brochureId;
   }

   public final long getId() {
      return this.id;
   }

   // Uses 0 as the id when bit 0 of the mask is set.
   public VisitedBrochure(long id, String brochureId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0L : id, brochureId);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof VisitedBrochure) {
            VisitedBrochure that = (VisitedBrochure) other;
            if (this.id == that.id && Intrinsics.areEqual(this.brochureId, that.brochureId)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      long id = this.id;
      String brochureId = this.brochureId;
      // The 64-bit id is folded into 32 bits by XOR of its two halves and then combined with the
      // string hash. For id 1 and brochure "a", the result is 1*31 + 97 = 128.
      return (int) (id ^ id >>> 32) * 31 + (brochureId != null ? brochureId.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "DbVisitedBrochure(id=" + this.id + ", brochureId=" + this.brochureId + ")";
   }
}
