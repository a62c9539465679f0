/*
 * Room data access for per-category visit counts in the CategoryVisit table, with one-shot and
 * observable reads of every row and an in-place counter increment.
 */
package com.torritro.folderfan.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CategoryVisitDao {
    /**
     * The conflict strategy decides what happens when a row whose category_id, the primary key,
     * already exists is inserted.
     */
    @Insert(onConflict = 5)
    void insert(CategoryVisitEntity categoryVisitEntity);

    @Query("SELECT * FROM CategoryVisit")
    List<CategoryVisitEntity> getAll();

    /**
     * The Flowable re-queries and emits the whole list again after writes to CategoryVisit, since
     * that table is registered with the database's invalidation tracker.
     */
    @Query("SELECT * FROM CategoryVisit")
    Flowable<List<CategoryVisitEntity>> observeAll();

    /**
     * Returns the number of rows changed: 1 when the category exists, 0 otherwise, because UPDATE
     * never creates a row.
     */
    @Query("UPDATE CategoryVisit SET visit_count = visit_count + 1 WHERE category_id = :categoryId")
    int incrementVisitCount(String categoryId);
}
