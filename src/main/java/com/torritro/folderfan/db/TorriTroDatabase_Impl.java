/*
 * Supplies the concrete Room database behind TorriTroDatabase: createOpenHelper gives Room a
 * delegate that creates, drops, opens and validates the six tables, createInvalidationTracker
 * names those same tables for change observation, and clearAllTables empties them all in one
 * transaction. Opening runs onOpen, which stores the connection, turns on foreign keys and starts
 * the tracker before user callbacks run. Each DAO accessor builds its implementation on first use
 * and returns that same instance afterwards, shared across threads. Table names, columns and the
 * schema hash must agree across createAllTables, validateMigration, the tracker and
 * clearAllTables.
 */
package com.torritro.folderfan.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class TorriTroDatabase_Impl extends TorriTroDatabase {
    /**
     * Each DAO field is written under the database lock and read without it; volatile makes a
     * non-null value seen by another thread refer to a fully built DAO.
     */
    private volatile CategoryVisitDao _categoryVisitDao;
    private volatile ClipboardElementDao _clipboardElementDao;
    private volatile FavoriteShopDao _favoriteShopDao;
    private volatile ShoppingDao _shoppingDao;
    private volatile VisitedBrochureDao _visitedBrochureDao;

    /**
     * The two strings after the delegate are the schema hash, checked against the row in
     * room_master_table when the database opens, and a second hash that Room also accepts as a
     * match.
     */
    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 12 must equal the version on TorriTroDatabase; an older stored database is migrated and
        // then checked by validateMigration.
        SupportSQLiteOpenHelper.Callback roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(12) {

            // Runs only on a fresh database file, before onCreate; columns marked NOT NULL here
            // must line up with the notNull flags in validateMigration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `clipboardelement` (`clip_path` TEXT NOT NULL, `brochure_id` TEXT, `brochure_active_from` INTEGER NOT NULL, `brochure_expire_after` INTEGER NOT NULL, `brochure_name` TEXT NOT NULL, `shop_name` TEXT, `shop_id` TEXT, `shop_icon` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favoriteshop` (`shop_id` TEXT NOT NULL, PRIMARY KEY(`shop_id`))");
                // Unique index on the primary key column; validateMigration expects it under this
                // exact name.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_favoriteshop_shop_id` ON `favoriteshop` (`shop_id`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `visitedbrochure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brochure_id` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `CategoryVisit` (`category_id` TEXT NOT NULL, `visit_count` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingLists` (`list_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sorting` TEXT NOT NULL)");
                // Deleting a ShoppingLists row also deletes its products through ON DELETE
                // CASCADE, but only while foreign_keys is ON, which onOpen sets on every open.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingProducts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `list_id` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `quantity_type` TEXT NOT NULL, `quantity` REAL NOT NULL, `image_path` TEXT, `shop_id` TEXT, `shop_name` TEXT, `shop_icon` TEXT, `brochure_active_from` INTEGER, `brochure_expire_after` INTEGER, `price` REAL, `currency` TEXT, FOREIGN KEY(`list_id`) REFERENCES `ShoppingLists`(`list_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Non-unique, since many products share a list_id; it backs lookups by list and
                // the cascade's search for child rows.
                supportSQLiteDatabase.execSQL("CREATE  INDEX `index_ShoppingProducts_list_id` ON `ShoppingProducts` (`list_id`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single row with id 42 records the schema hash; it must equal the first hash
                // passed to RoomOpenHelper, or opening the database throws instead of using a
                // mismatched schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d7d6cc7c9d89979ef2f84f5a8b6bef8d\")");
            }

            // Drops the six app tables but not room_master_table; when Room recreates the schema,
            // createAllTables afterwards rewrites the hash row with INSERT OR REPLACE.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `clipboardelement`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `favoriteshop`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `visitedbrochure`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `CategoryVisit`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ShoppingLists`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ShoppingProducts`");
            }

            // Forwards the first-creation event to each callback registered on the database
            // builder, in registration order; mCallbacks is null when none were added.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (TorriTroDatabase_Impl.this.mCallbacks != null) {
                    int size = TorriTroDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TorriTroDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stored before the callbacks run so that code reached from them can use the open
                // database.
                TorriTroDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // SQLite keeps foreign key enforcement per connection and off by default, so it is
                // turned on at each open; without it the cascade on ShoppingProducts would not
                // fire.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking for the tables named in createInvalidationTracker before
                // any callback can write, so observers such as CategoryVisitDao.observeAll see
                // those writes.
                TorriTroDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (TorriTroDatabase_Impl.this.mCallbacks != null) {
                    int size = TorriTroDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TorriTroDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Runs after a migration: for each of the six tables it builds the expected TableInfo
            // and compares it with TableInfo.read on the migrated file, throwing
            // IllegalStateException with both descriptions on the first mismatch, so a faulty
            // migration stops the open instead of leaving a schema the DAOs disagree with.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(9);
                // Column arguments are name, SQL type, notNull and primary key position; 0 means
                // outside the key, so here only id, at position 1, is the key.
                hashMap.put("clip_path", new TableInfo.Column("clip_path", "TEXT", true, 0));
                hashMap.put("brochure_id", new TableInfo.Column("brochure_id", "TEXT", false, 0));
                hashMap.put("brochure_active_from", new TableInfo.Column("brochure_active_from", "INTEGER", true, 0));
                hashMap.put("brochure_expire_after", new TableInfo.Column("brochure_expire_after", "INTEGER", true, 0));
                hashMap.put("brochure_name", new TableInfo.Column("brochure_name", "TEXT", true, 0));
                hashMap.put("shop_name", new TableInfo.Column("shop_name", "TEXT", false, 0));
                hashMap.put("shop_id", new TableInfo.Column("shop_id", "TEXT", false, 0));
                hashMap.put("shop_icon", new TableInfo.Column("shop_icon", "TEXT", false, 0));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                // clipboardelement has no foreign keys and no indices, so both sets are empty;
                // AUTOINCREMENT is not part of this comparison.
                TableInfo tableInfo = new TableInfo("clipboardelement", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "clipboardelement");
                if (!tableInfo.equals(read)) {
                    throw new IllegalStateException("Migration didn't properly handle clipboardelement(com.torritro.folderfan.db.DbClipboard).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(1);
                hashMap2.put("shop_id", new TableInfo.Column("shop_id", "TEXT", true, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // true marks the index as unique; a migration that left it out or made it
                // non-unique fails the check below.
                hashSet2.add(new TableInfo.Index("index_favoriteshop_shop_id", true, Arrays.asList("shop_id")));
                TableInfo tableInfo2 = new TableInfo("favoriteshop", hashMap2, hashSet, hashSet2);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "favoriteshop");
                if (!tableInfo2.equals(read2)) {
                    throw new IllegalStateException("Migration didn't properly handle favoriteshop(com.torritro.folderfan.db.DbFavouriteShop).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap3.put("brochure_id", new TableInfo.Column("brochure_id", "TEXT", true, 0));
                TableInfo tableInfo3 = new TableInfo("visitedbrochure", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "visitedbrochure");
                if (!tableInfo3.equals(read3)) {
                    throw new IllegalStateException("Migration didn't properly handle visitedbrochure(com.torritro.folderfan.db.DbVisitedBrochure).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(2);
                // category_id is the whole primary key, which makes incrementVisitCount change at
                // most one row.
                hashMap4.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1));
                hashMap4.put("visit_count", new TableInfo.Column("visit_count", "INTEGER", true, 0));
                TableInfo tableInfo4 = new TableInfo("CategoryVisit", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "CategoryVisit");
                if (!tableInfo4.equals(read4)) {
                    throw new IllegalStateException("Migration didn't properly handle CategoryVisit(com.torritro.folderfan.db.DbCategoryVisit).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(3);
                hashMap5.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 1));
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                hashMap5.put("sorting", new TableInfo.Column("sorting", "TEXT", true, 0));
                TableInfo tableInfo5 = new TableInfo("ShoppingLists", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "ShoppingLists");
                if (!tableInfo5.equals(read5)) {
                    throw new IllegalStateException("Migration didn't properly handle ShoppingLists(com.torritro.folderfan.db.ShoppingList).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // Fourteen columns, in line with the CREATE statement; the nullable price,
                // currency, shop and brochure fields are compared with notNull false.
                HashMap hashMap6 = new HashMap(14);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                hashMap6.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0));
                hashMap6.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0));
                hashMap6.put("quantity_type", new TableInfo.Column("quantity_type", "TEXT", true, 0));
                hashMap6.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0));
                hashMap6.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0));
                hashMap6.put("shop_id", new TableInfo.Column("shop_id", "TEXT", false, 0));
                hashMap6.put("shop_name", new TableInfo.Column("shop_name", "TEXT", false, 0));
                hashMap6.put("shop_icon", new TableInfo.Column("shop_icon", "TEXT", false, 0));
                hashMap6.put("brochure_active_from", new TableInfo.Column("brochure_active_from", "INTEGER", false, 0));
                hashMap6.put("brochure_expire_after", new TableInfo.Column("brochure_expire_after", "INTEGER", false, 0));
                hashMap6.put("price", new TableInfo.Column("price", "REAL", false, 0));
                hashMap6.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
                HashSet hashSet3 = new HashSet(1);
                // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, then
                // the local and parent columns; they must match the clause in createAllTables
                // exactly.
                hashSet3.add(new TableInfo.ForeignKey("ShoppingLists", "CASCADE", "NO ACTION", Arrays.asList("list_id"), Arrays.asList("list_id")));
                HashSet hashSet4 = new HashSet(1);
                // false marks this index as non-unique, matching the plain CREATE INDEX in
                // createAllTables.
                hashSet4.add(new TableInfo.Index("index_ShoppingProducts_list_id", false, Arrays.asList("list_id")));
                TableInfo tableInfo6 = new TableInfo("ShoppingProducts", hashMap6, hashSet3, hashSet4);
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "ShoppingProducts");
                if (!tableInfo6.equals(read6)) {
                    throw new IllegalStateException("Migration didn't properly handle ShoppingProducts(com.torritro.folderfan.db.ShoppingProduct).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
            }
        }, "d7d6cc7c9d89979ef2f84f5a8b6bef8d", "7e8b67ee8e41fca1b2e09e428acc3b82");
        // The file name comes from the Room builder, and the callback is the RoomOpenHelper above,
        // so the factory's helper routes create, upgrade and open through the delegate.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Names here must match the SQL table names exactly, including case, since writes are
        // tracked per name; a Flowable query reading CategoryVisit re-emits after a write to it.
        return new InvalidationTracker(this, "clipboardelement", "favoriteshop", "visitedbrochure", "CategoryVisit", "ShoppingLists", "ShoppingProducts");
    }

    /**
     * Deletes every row of all six tables in one transaction, then compacts the file;
     * assertNotMainThread throws when called on the main thread.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        boolean supportsDeferForeignKeys;
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        if (Build.VERSION.SDK_INT >= 21) {
            supportsDeferForeignKeys = true;
        } else {
            supportsDeferForeignKeys = false;
        }
        try {
            if (!supportsDeferForeignKeys) {
                writableDatabase.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (supportsDeferForeignKeys) {
                writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            writableDatabase.execSQL("DELETE FROM `clipboardelement`");
            writableDatabase.execSQL("DELETE FROM `favoriteshop`");
            writableDatabase.execSQL("DELETE FROM `visitedbrochure`");
            writableDatabase.execSQL("DELETE FROM `CategoryVisit`");
            // With keys enforced, deleting ShoppingLists cascades and removes their products at
            // once, so the next delete finds none of those rows; with keys off, the
            // ShoppingProducts delete removes them itself. Either way no product points at a
            // missing list at commit.
            writableDatabase.execSQL("DELETE FROM `ShoppingLists`");
            writableDatabase.execSQL("DELETE FROM `ShoppingProducts`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back if setTransactionSuccessful was not reached, for instance
            // when a DELETE threw, so the tables are either all cleared or left as they were.
            super.endTransaction();
            if (!supportsDeferForeignKeys) {
                writableDatabase.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint copies logged pages into the main file; the cursor is closed
            // at once since only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped while an outer transaction is
            // still open on this connection; otherwise it rebuilds the file to release the freed
            // space.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read serves later calls cheaply, and the second check
     * inside synchronized stops two threads that both saw null from building two DAOs.
     */
    @Override // com.torritro.folderfan.db.TorriTroDatabase
    public CategoryVisitDao categoryVisitDao() {
        CategoryVisitDao categoryVisitDao;
        if (this._categoryVisitDao != null) {
            return this._categoryVisitDao;
        }
        synchronized (this) {
            if (this._categoryVisitDao == null) {
                this._categoryVisitDao = new CategoryVisitDaoImpl(this);
            }
            // Read inside the lock so the value returned is the one this thread or a racing thread
            // just stored.
            categoryVisitDao = this._categoryVisitDao;
        }
        return categoryVisitDao;
    }

    @Override // com.torritro.folderfan.db.TorriTroDatabase
    public ClipboardElementDao clipboardDao() {
        ClipboardElementDao clipboardElementDao;
        if (this._clipboardElementDao != null) {
            return this._clipboardElementDao;
        }
        synchronized (this) {
            if (this._clipboardElementDao == null) {
                this._clipboardElementDao = new ClipboardElementDaoImpl(this);
            }
            clipboardElementDao = this._clipboardElementDao;
        }
        return clipboardElementDao;
    }

    @Override // com.torritro.folderfan.db.TorriTroDatabase
    public FavoriteShopDao favoriteShopDao() {
        FavoriteShopDao favoriteShopDao;
        if (this._favoriteShopDao != null) {
            return this._favoriteShopDao;
        }
        synchronized (this) {
            if (this._favoriteShopDao == null) {
                this._favoriteShopDao = new FavoriteShopDaoImpl(this);
            }
            favoriteShopDao = this._favoriteShopDao;
        }
        return favoriteShopDao;
    }

    @Override // com.torritro.folderfan.db.TorriTroDatabase
    public ShoppingDao shoppingDao() {
        ShoppingDao shoppingDao;
        if (this._shoppingDao != null) {
            return this._shoppingDao;
        }
        synchronized (this) {
            if (this._shoppingDao == null) {
                this._shoppingDao = new ShoppingDaoImpl(this);
            }
            shoppingDao = this._shoppingDao;
        }
        return shoppingDao;
    }

    /**
     * All five accessors lock on the same database object, so a first call to one waits while
     * another DAO is being built.
     */
    @Override // com.torritro.folderfan.db.TorriTroDatabase
    public VisitedBrochureDao visitedBrochureDao() {
        VisitedBrochureDao visitedBrochureDao;
        if (this._visitedBrochureDao != null) {
            return this._visitedBrochureDao;
        }
        synchronized (this) {
            if (this._visitedBrochureDao == null) {
                this._visitedBrochureDao = new VisitedBrochureDaoImpl(this);
            }
            visitedBrochureDao = this._visitedBrochureDao;
        }
        return visitedBrochureDao;
    }
}
