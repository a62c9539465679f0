/*
 * Records which brochures were opened, using Room's visitedbrochure table. insert runs one INSERT
 * OR IGNORE in its own transaction. findByBrochureId returns a Flowable that reruns a bound query
 * whenever Room reports a change to visitedbrochure.
 */
package com.torritro.folderfan.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class VisitedBrochureDaoImpl implements VisitedBrochureDao {
	private final RoomDatabase database;
	private final EntityInsertionAdapter insertionAdapter;

	public VisitedBrochureDaoImpl(RoomDatabase roomDatabase) {
		this.database = roomDatabase;
		this.insertionAdapter = new EntityInsertionAdapter<VisitedBrochure>(roomDatabase) {
			@Override
			public void bind(SupportSQLiteStatement supportSQLiteStatement,
				VisitedBrochure visitedBrochure) {
				supportSQLiteStatement.bindLong(1, visitedBrochure.getId());
				if (visitedBrochure.getBrochureId() == null) {
					supportSQLiteStatement.bindNull(2);
				} else {
					supportSQLiteStatement.bindString(2, visitedBrochure.getBrochureId());
				}
			}

			@Override
			public String createQuery() {
				// nullif turns an id of 0 into NULL so the database assigns the key; with OR
				// IGNORE, a row that breaks a constraint is dropped without error.
				return
					"INSERT OR IGNORE INTO `visitedbrochure`(`id`,`brochure_id`) VALUES (nullif(?, 0),?)";
			}
		};
	}

	@Override
	public void insert(VisitedBrochure visitedBrochure) {
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(visitedBrochure);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public Flowable<VisitedBrochure> findByBrochureId(String str) {
		// Built and bound once per call; each rerun of the Flowable reuses this bound query, which
		// finalize releases.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
			"SELECT * FROM visitedbrochure WHERE brochure_id = ? LIMIT 1", 1);
		// A null brochure id binds NULL, and brochure_id = NULL never matches in SQL, so the
		// callable then returns null.
		if (str == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, str);
		}
		return RxRoom.createFlowable(this.database, new String[]{"visitedbrochure"},
			new Callable<VisitedBrochure>() {
				@Override
				protected void finalize() {
					acquire.release();
				}

				@Override
				public VisitedBrochure call() throws Exception {
					Cursor query = VisitedBrochureDaoImpl.this.database.query(acquire);
					try {
						int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
						int columnIndexOrThrow2 = query.getColumnIndexOrThrow("brochure_id");
						// Stays null when no row matches; LIMIT 1 and moveToFirst mean only the
						// first matching row is read.
						VisitedBrochure visitedBrochure = null;
						if (query.moveToFirst()) {
							visitedBrochure = new VisitedBrochure(
								query.getLong(columnIndexOrThrow),
								query.getString(columnIndexOrThrow2));
						}
						return visitedBrochure;
					} finally {
						query.close();
					}
				}
			});
	}
}
