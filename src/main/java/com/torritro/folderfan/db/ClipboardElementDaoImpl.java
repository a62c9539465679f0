/*
 * Stores clipboard entries in the clipboardelement table through Room. Inserts go through an
 * adapter that converts the File and Date fields with Converters and writes nine columns with
 * INSERT OR REPLACE. Deletes go through an adapter that matches on id alone, and both writes run
 * in their own transaction. getAll returns a Flowable that reruns one shared query, newest id
 * first, whenever Room reports a change to clipboardelement, and it rebuilds each entity with the
 * reverse conversions.
 */
package com.torritro.folderfan.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ClipboardElementDaoImpl implements ClipboardElementDao {
	/**
	 * One converter instance serves both the write binding and the read mapping, so stored and
	 * rebuilt values follow the same rules.
	 */
	private final Converters converters = new Converters();
	private final RoomDatabase database;
	private final EntityInsertionAdapter insertionAdapter;
	private final EntityDeletionOrUpdateAdapter deletionAdapter;

	public ClipboardElementDaoImpl(RoomDatabase roomDatabase) {
		this.database = roomDatabase;
		this.insertionAdapter = new EntityInsertionAdapter<ClipboardElementEntity>(roomDatabase) {
			// Positions 1 to 9 must follow the column order in createQuery; a null path or string
			// field is bound as NULL.
			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement,
				ClipboardElementEntity clipboardElementEntity) {
				String fromFile = ClipboardElementDaoImpl.this.converters.fromFile(
					clipboardElementEntity.getClipPath());
				if (fromFile == null) {
					supportSQLiteStatement.bindNull(1);
				} else {
					supportSQLiteStatement.bindString(1, fromFile);
				}
				if (clipboardElementEntity.getBrochureId() == null) {
					supportSQLiteStatement.bindNull(2);
				} else {
					supportSQLiteStatement.bindString(2, clipboardElementEntity.getBrochureId());
				}
				// Both dates must be non-null, because fromDate calls getTime on them; they are
				// stored as epoch milliseconds.
				supportSQLiteStatement.bindLong(3,
					ClipboardElementDaoImpl.this.converters.fromDate(
						clipboardElementEntity.getBrochureActiveFrom()));
				supportSQLiteStatement.bindLong(4,
					ClipboardElementDaoImpl.this.converters.fromDate(
						clipboardElementEntity.getBrochureExpireAfter()));
				if (clipboardElementEntity.getBrochureName() == null) {
					supportSQLiteStatement.bindNull(5);
				} else {
					supportSQLiteStatement.bindString(5, clipboardElementEntity.getBrochureName());
				}
				if (clipboardElementEntity.getShopName() == null) {
					supportSQLiteStatement.bindNull(6);
				} else {
					supportSQLiteStatement.bindString(6, clipboardElementEntity.getShopName());
				}
				if (clipboardElementEntity.getShopId() == null) {
					supportSQLiteStatement.bindNull(7);
				} else {
					supportSQLiteStatement.bindString(7, clipboardElementEntity.getShopId());
				}
				if (clipboardElementEntity.getShopIconUrl() == null) {
					supportSQLiteStatement.bindNull(8);
				} else {
					supportSQLiteStatement.bindString(8, clipboardElementEntity.getShopIconUrl());
				}
				// Bound into nullif(?, 0): an id of 0 becomes NULL so the database assigns a key.
				// Any other id is written as given and, with OR REPLACE, replaces a row that
				// conflicts on it.
				supportSQLiteStatement.bindLong(9, clipboardElementEntity.getClipboardId());
			}

			@Override
			public String createQuery() {
				return
					"INSERT OR REPLACE INTO `clipboardelement`(`clip_path`,`brochure_id`,`brochure_active_from`,`brochure_expire_after`,`brochure_name`,`shop_name`,`shop_id`,`shop_icon`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
			}
		};
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ClipboardElementEntity>(
			roomDatabase) {
			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement,
				ClipboardElementEntity clipboardElementEntity) {
				// Only the id is bound, so every other field of the passed entity is ignored; an
				// id with no matching row deletes nothing.
				supportSQLiteStatement.bindLong(1, clipboardElementEntity.getClipboardId());
			}

			@Override
			public String createQuery() {
				return "DELETE FROM `clipboardelement` WHERE `id` = ?";
			}
		};
	}

	@Override
	public void delete(ClipboardElementEntity clipboardElementEntity) {
		this.database.beginTransaction();
		try {
			this.deletionAdapter.handle(clipboardElementEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void insert(ClipboardElementEntity clipboardElementEntity) {
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(clipboardElementEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public Flowable<List<ClipboardElementEntity>> getAll() {
		// Acquired once for the life of the Flowable and reused on every rerun; finalize releases
		// it when the callable is collected.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
			"select * from clipboardelement ORDER BY id DESC", 0);
		return RxRoom.createFlowable(this.database, new String[]{"clipboardelement"},
			new Callable<List<ClipboardElementEntity>>() {
				@Override
				protected void finalize() {
					acquire.release();
				}

				@Override
				public List<ClipboardElementEntity> call() throws Exception {
					Cursor query = ClipboardElementDaoImpl.this.database.query(acquire);
					try {
						// Indexes are resolved by name on each run, so the column order of SELECT
						// * does not matter; a missing column throws IllegalArgumentException.
						int columnIndexOrThrow = query.getColumnIndexOrThrow("clip_path");
						int columnIndexOrThrow2 = query.getColumnIndexOrThrow("brochure_id");
						int columnIndexOrThrow3 = query.getColumnIndexOrThrow("brochure_active_from");
						int columnIndexOrThrow4 = query.getColumnIndexOrThrow(
							"brochure_expire_after");
						int columnIndexOrThrow5 = query.getColumnIndexOrThrow("brochure_name");
						int columnIndexOrThrow6 = query.getColumnIndexOrThrow("shop_name");
						int columnIndexOrThrow7 = query.getColumnIndexOrThrow("shop_id");
						int columnIndexOrThrow8 = query.getColumnIndexOrThrow("shop_icon");
						int columnIndexOrThrow9 = query.getColumnIndexOrThrow("id");
						ArrayList arrayList = new ArrayList(query.getCount());
						while (query.moveToNext()) {
							// Arguments follow the entity constructor's order: converted path,
							// brochure id, two converted dates, brochure name, shop name, shop id,
							// shop icon and id. A NULL clip_path becomes a null File.
							arrayList.add(new ClipboardElementEntity(
								ClipboardElementDaoImpl.this.converters.toFile(
									query.getString(columnIndexOrThrow)),
								query.getString(columnIndexOrThrow2),
								ClipboardElementDaoImpl.this.converters.toDate(
									query.getLong(columnIndexOrThrow3)),
								ClipboardElementDaoImpl.this.converters.toDate(
									query.getLong(columnIndexOrThrow4)),
								query.getString(columnIndexOrThrow5),
								query.getString(columnIndexOrThrow6),
								query.getString(columnIndexOrThrow7),
								query.getString(columnIndexOrThrow8),
								query.getLong(columnIndexOrThrow9)));
						}
						return arrayList;
					} finally {
						query.close();
					}
				}
			});
	}
}
