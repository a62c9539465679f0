/*
 * Builds the Room database stored in folderfan.sqlite and hands out its migrations and DAOs for
 * injection. provideDatabase takes the array from provideMigrations and registers a creation
 * callback that seeds a default shopping list. The provide...Dao methods only ask an already built
 * database for each DAO.
 */
package com.torritro.folderfan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torritro.folderfan.db.migrations.Migration10To11;
import com.torritro.folderfan.db.migrations.Migration10To12;
import com.torritro.folderfan.db.migrations.Migration11To12;
import com.torritro.folderfan.db.migrations.Migration7To8;
import com.torritro.folderfan.db.migrations.Migration8To9;
import com.torritro.folderfan.db.migrations.Migration9To10;
import com.torritro.promopromo.R;

public final class DatabaseModule {
    public final TorriTroDatabase provideDatabase(final Context context, Migration[] migrations) {
        // Given migrations are tried first; if no chain reaches the current version,
        // fallbackToDestructiveMigration drops and recreates the tables, losing stored data.
        // allowMainThreadQueries stops Room from throwing on UI-thread DAO calls.
        return Room.databaseBuilder(context, TorriTroDatabase.class, "folderfan.sqlite")
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                        // Runs when Room creates the database; the seed insert runs on its own
                        // thread, so onCreate returns before the row is written.
                        super.onCreate(db);
                        //create default shopping list
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ContentValues values = new ContentValues();
                                values.put("list_id", 1L);
                                values.put("name", context.getString(
                                        R.string.shopping_list_default_name));
                                values.put("sorting",
                                        ShoppingListSorting.DEFAULT.getValue());
                                // CONFLICT_REPLACE overwrites any existing row with list_id 1
                                // instead of failing, leaving the default list with this name and
                                // sorting.
                                db.insert("ShoppingLists",
                                        SQLiteDatabase.CONFLICT_REPLACE, values);
                            }
                        }).start();
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(migrations)
                .fallbackToDestructiveMigration()
                .build();
    }

    public final Migration[] provideMigrations(Context context) {
        // Room matches steps by their start and end versions. From version 10, either the direct
        // 10-to-12 step or 10-to-11 followed by 11-to-12 can apply.
        return new Migration[] {
                new Migration7To8(context),
                new Migration8To9(context),
                new Migration9To10(context),
                new Migration10To12(context),
                new Migration10To11(context),
                new Migration11To12(context)
        };
    }

    public final FavoriteShopDao provideFavoriteShopDao(TorriTroDatabase db) {
        return db.favoriteShopDao();
    }

    public final ShoppingDao provideShoppingDao(TorriTroDatabase db) {
        return db.shoppingDao();
    }

    public final CategoryVisitDao provideCategoryVisitDao(TorriTroDatabase db) {
        return db.categoryVisitDao();
    }

    public final VisitedBrochureDao provideVisitedBrochureDao(TorriTroDatabase db) {
        return db.visitedBrochureDao();
    }

    public final ClipboardElementDao provideClipboardElementDao(TorriTroDatabase db) {
        return db.clipboardDao();
    }
}
