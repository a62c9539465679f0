/*
 * Holds one row of the CategoryVisit table: a category id as primary key and the number of visits
 * counted for it, with value equality over both fields.
 */
package com.torritro.folderfan.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "CategoryVisit")
public final class CategoryVisitEntity {
    /**
     * As the primary key, the id allows at most one row per category, so the count is the only
     * value that changes for a given category.
     */
    @PrimaryKey
    @ColumnInfo(name = "category_id")
    private final String categoryId;

    @ColumnInfo(name = "visit_count")
    private final int visitCount;

    public CategoryVisitEntity(String id, int visitCount) {
        this.categoryId = id;
        this.visitCount = visitCount;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final int getVisitCount() {
        return this.visitCount;
    }

    /**
     * Equal only when both the id (compared null-safely) and the count match; the same id with
     * counts 2 and 3 is unequal.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof CategoryVisitEntity) {
                CategoryVisitEntity other = (CategoryVisitEntity)object;
                if (Intrinsics.areEqual(this.categoryId, other.categoryId) && this.visitCount == other.visitCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computed as 31 * idHash + visitCount, with a null id counting as 0, so a null id with count
     * 3 hashes to 3; it uses the same fields as equals.
     */
    public int hashCode() {
        String id = this.categoryId;
        return (id != null ? id.hashCode() : 0) * 31 + this.visitCount;
    }

    public String toString() {
        return "DbCategoryVisit(id=" + this.categoryId + ", visitCount=" + this.visitCount + ")";
    }
}
