/*
 * Declares Room access to clipboard entries: delete by entity, stream every row with the highest
 * id first, and insert with conflict strategy 1, which is Room's REPLACE.
 */
package com.torritro.folderfan.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ClipboardElementDao {
	@Delete
	void delete(ClipboardElementEntity clipboardElementEntity);

	@Query("select * from clipboardelement ORDER BY id DESC")
	Flowable<List<ClipboardElementEntity>> getAll();

	@Insert(onConflict = 1)
	void insert(ClipboardElementEntity clipboardElementEntity);
}
