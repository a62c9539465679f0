/*
 * Declares the app's Room database: six entity types at schema version 12, Converters for column
 * types Room cannot store directly, and one abstract accessor per DAO, which TorriTroDatabase_Impl
 * fills in with lazily created instances.
 */
package com.torritro.folderfan.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {ClipboardElementEntity.class, FavoriteShopEntity.class, VisitedBrochure.class, CategoryVisitEntity.class, ShoppingList.class, ShoppingProduct.class}, exportSchema = false, version = 12)
@TypeConverters({Converters.class})
public abstract class TorriTroDatabase extends RoomDatabase {
    public abstract CategoryVisitDao categoryVisitDao();

    public abstract ClipboardElementDao clipboardDao();

    public abstract FavoriteShopDao favoriteShopDao();

    public abstract ShoppingDao shoppingDao();

    public abstract VisitedBrochureDao visitedBrochureDao();
}
