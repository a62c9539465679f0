/*
 * Reads the grid's column and row counts from integer resources once, at construction; because
 * they come from resources, they can vary by resource qualifiers.
 */
package com.torritro.folderfan.common;

import android.content.res.Resources;

import com.torritro.promopromo.R;

public final class GridConfig {

    private final int columns;
    private final int rows;

    public GridConfig(Resources resources) {
        columns = resources.getInteger(R.integer.grid_columns);
        rows = resources.getInteger(R.integer.grid_rows);
    }

    public final int getColumns() {
        return columns;
    }

    public final int getRows() {
        return rows;
    }
}
