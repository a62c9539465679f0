/*
 * Keeps a per-category visit counter in the CategoryVisit table through Room. The constructor
 * prepares an insert adapter and a shared UPDATE statement that adds one to visit_count for a
 * given category_id. insert and incrementVisitCount each run inside their own transaction. getAll
 * reads every row once, while observeAll wraps the same query in a Flowable that reruns it
 * whenever Room reports a change to CategoryVisit. Column positions are looked up by name on every
 * read, so a missing column throws instead of misreading data.
 */
package com.torritro.folderfan.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryVisitDaoImpl implements CategoryVisitDao {
	private final RoomDatabase database;
	private final EntityInsertionAdapter insertionAdapter;
	private final SharedSQLiteStatement incrementStatement;

	public CategoryVisitDaoImpl(RoomDatabase roomDatabase) {
		this.database = roomDatabase;
		// Binds category_id at position 1 (NULL when absent) and visit_count at position 2. With
		// OR IGNORE, a row that breaks a table constraint is skipped without error, so an existing
		// count is left untouched.
		this.insertionAdapter = new EntityInsertionAdapter<CategoryVisitEntity>(roomDatabase) {
			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement,
				CategoryVisitEntity categoryVisitEntity) {
				if (categoryVisitEntity.getCategoryId() == null) {
					supportSQLiteStatement.bindNull(1);
				} else {
					supportSQLiteStatement.bindString(1, categoryVisitEntity.getCategoryId());
				}
				supportSQLiteStatement.bindLong(2, categoryVisitEntity.getVisitCount());
			}

			@Override
			public String createQuery() {
				return
					"INSERT OR IGNORE INTO `CategoryVisit`(`category_id`,`visit_count`) VALUES (?,?)";
			}
		};
		// Compiled once and handed out through acquire and release, so every increment reuses the
		// same statement object.
		this.incrementStatement = new SharedSQLiteStatement(roomDatabase) {
			@Override
			public String createQuery() {
				return
					"UPDATE CategoryVisit SET visit_count = visit_count + 1 WHERE category_id = ?";
			}
		};
	}

	@Override
	public void insert(CategoryVisitEntity categoryVisitEntity) {
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(categoryVisitEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public List<CategoryVisitEntity> getAll() {
		RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CategoryVisit", 0);
		Cursor query = this.database.query(acquire);
		try {
			int columnIndexOrThrow = query.getColumnIndexOrThrow("category_id");
			int columnIndexOrThrow2 = query.getColumnIndexOrThrow("visit_count");
			// Capacity comes from the row count; an empty table yields an empty list, never null.
			ArrayList arrayList = new ArrayList(query.getCount());
			while (query.moveToNext()) {
				arrayList.add(new CategoryVisitEntity(
					query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2)));
			}
			return arrayList;
		} finally {
			query.close();
			acquire.release();
		}
	}

	@Override
	public Flowable<List<CategoryVisitEntity>> observeAll() {
		// Acquired once and reused on every rerun of the callable; it is released only in
		// finalize, not after each call.
		RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CategoryVisit", 0);
		return RxRoom.createFlowable(this.database, new String[]{"CategoryVisit"},
			new Callable<List<CategoryVisitEntity>>() {
				@Override
				protected void finalize() {
					acquire.release();
				}

				@Override
				public List<CategoryVisitEntity> call() throws Exception {
					Cursor query = CategoryVisitDaoImpl.this.database.query(acquire);
					try {
						int columnIndexOrThrow = query.getColumnIndexOrThrow("category_id");
						int columnIndexOrThrow2 = query.getColumnIndexOrThrow("visit_count");
						ArrayList arrayList = new ArrayList(query.getCount());
						while (query.moveToNext()) {
							arrayList.add(new CategoryVisitEntity(
								query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2)));
						}
						return arrayList;
					} finally {
						query.close();
					}
				}
			});
	}

	@Override
	public int incrementVisitCount(String str) {
		// Returns the number of rows changed, so 0 means no row exists for that category;
		// CategoryVisitKt relies on this to decide whether to insert.
		SupportSQLiteStatement acquire = this.incrementStatement.acquire();
		this.database.beginTransaction();
		try {
			// A null id binds NULL, and since category_id = NULL is never true in SQL, the update
			// changes no rows and returns 0.
			if (str == null) {
				acquire.bindNull(1);
			} else {
				acquire.bindString(1, str);
			}
			int executeUpdateDelete = acquire.executeUpdateDelete();
			this.database.setTransactionSuccessful();
			return executeUpdateDelete;
		} finally {
			this.database.endTransaction();
			// Released after the transaction ends so the next call can acquire the shared
			// statement.
			this.incrementStatement.release(acquire);
		}
	}
}
