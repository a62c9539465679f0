/*
 * Represents one favourite shop as a row of favoriteshop, identified only by its shop id, with
 * equality and hashing based on that id alone.
 */
package com.torritro.folderfan.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

/**
 * The unique index on shop_id sits on the same column as the primary key, so a second row with an
 * existing id conflicts.
 */
@Entity(
   tableName = "favoriteshop",
   indices = {@Index(
   value = {"shop_id"},
   unique = true
)}
)
public final class FavoriteShopEntity {
    @PrimaryKey
    @ColumnInfo(name = "shop_id")
    private final String shopId;

    public final String getShopId() {
        return this.shopId;
    }

    public FavoriteShopEntity(String shopId) {
        super();
        this.shopId = shopId;
    }

    // Two entities are equal when their ids match null-safely; two entities that both have a null
    // id are equal.
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof FavoriteShopEntity) {
                FavoriteShopEntity other = (FavoriteShopEntity)object;
                if (Intrinsics.areEqual(this.shopId, other.shopId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // Hashes the id alone, giving 0 when it is null, in line with equals.
    public int hashCode() {
        String id = this.shopId;
        return id != null ? id.hashCode() : 0;
    }

    public String toString() {
        return "DbFavouriteShop(shopId=" + this.shopId + ")";
    }
}
