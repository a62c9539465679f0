/*
 * Supplies Room with column conversions in pairs: dates as epoch milliseconds, files as path
 * strings with null passed through both ways, quantity types as their labels and list sortings as
 * their values.
 */
package com.torritro.folderfan.db;

import androidx.room.TypeConverter;

import java.io.File;
import java.util.Date;

public final class Converters {
	@TypeConverter
	public final Date toDate(long j) {
		return new Date(j);
	}

	@TypeConverter
	public final long fromDate(Date date) {
		// A null Date throws NullPointerException here, so date columns that use this pair need a
		// value.
		return date.getTime();
	}

	@TypeConverter
	public final File toFile(String str) {
		return str != null ? new File(str) : null;
	}

	@TypeConverter
	public final String fromFile(File file) {
		return file != null ? file.getPath() : null;
	}

	@TypeConverter
	public final ShoppingProductQuantity toQuantityType(String str) {
		// An unknown or null label throws IllegalStateException instead of returning a default.
		return ShoppingProductQuantity.Companion.fromRawName(str);
	}

	@TypeConverter
	public final String fromQuantityType(ShoppingProductQuantity shoppingProductQuantity) {
		return shoppingProductQuantity.getLabel();
	}

	@TypeConverter
	public final ShoppingListSorting toSorting(String str) {
		return ShoppingListSorting.Companion.fromValue(str);
	}

	@TypeConverter
	public final String fromSorting(ShoppingListSorting shoppingListSorting) {
		return shoppingListSorting.getValue();
	}
}
