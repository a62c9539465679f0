/*
 * Declares Room access to visited brochures: a Flowable of the first row with a given brochure id,
 * and an insert with conflict strategy 5, which is Room's IGNORE.
 */
package com.torritro.folderfan.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;

@Dao
public interface VisitedBrochureDao {
	@Query("SELECT * FROM visitedbrochure WHERE brochure_id = :brochureId LIMIT 1")
	Flowable<VisitedBrochure> findByBrochureId(String brochureId);

	@Insert(onConflict = 5)
	void insert(VisitedBrochure visitedBrochure);
}
