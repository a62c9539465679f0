/*
 * Adds one to a category's visit count, or inserts the category with a count of 1 when no row was
 * updated.
 */
package com.torritro.folderfan.db;

public final class CategoryVisitKt {
	public static final void incrementOrInsertCategoryVisit(CategoryVisitDao categoryVisitDao,
		String str) {
		if (categoryVisitDao.incrementVisitCount(str) == 0) {
			categoryVisitDao.insert(new CategoryVisitEntity(str, 1));
		}
	}
}
