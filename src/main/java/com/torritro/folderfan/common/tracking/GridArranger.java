/*
 * Prepares adapter items for a paged grid. The list is first padded with spacer items to a whole
 * number of pages of rows times columns, then the order inside each page is rearranged so that
 * items fill one axis before the other. arrangeForGrid is the public entry point and reads both
 * sizes from the GridConfig on every call.
 */
package com.torritro.folderfan.common.tracking;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.adapters.SpacerAdapterItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import java.util.List;

public final class GridArranger {
    private final GridConfig gridSizeProvider;

    public GridArranger(GridConfig gridSizeProvider) {
        Intrinsics.checkParameterIsNotNull(gridSizeProvider, "gridSizeProvider");
        this.gridSizeProvider = gridSizeProvider;
    }

    // Transposes every complete tile of numColumns * numRows items; the first and last item of a tile keep their place
    private final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> arrangeColumnsFirst(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> items, int numColumns, int numRows) {
        // Each tile holds numColumns * numRows items; the range below steps through the start
        // index of each tile.
        int increment = numColumns * numRows;
        List orderedItems = CollectionsKt.toMutableList(items);
        IntProgression range = RangesKt.step(RangesKt.until(0, items.size()), increment);
        int first = range.getFirst();
        int last = range.getLast();
        int step = range.getStep();
        // An empty range, for example from an empty list, returns the untouched copy.
        if (step >= 0) {
            if (first > last) {
                return orderedItems;
            }
        } else if (first < last) {
            return orderedItems;
        }
        while (true) {
            int tileRightBoundary = first + increment;
            // A trailing partial tile is left in its original order. arrangeForGrid pads first, so
            // it only ever passes complete tiles.
            if (tileRightBoundary <= items.size()) {
                int m = first + 1;
                int n = tileRightBoundary - 1;
                int tilePosition = 0;
                while (m < n) {
                    // first is a multiple of the tile size and therefore of numRows, so m %
                    // numRows equals the offset inside the tile modulo numRows.
                    int column = m % numRows;
                    if (column == 0) {
                        tilePosition++;
                    }
                    // Worked case, numColumns 2 and numRows 3: items 1, 2, 3 and 4 of a tile move
                    // to 2, 4, 1 and 3, and items 0 and 5 stay. Tile order 0..5 becomes 0, 3, 1,
                    // 4, 2, 5.
                    orderedItems.set((first + (column * numColumns)) + tilePosition, items.get(m));
                    m++;
                }
                if (first == last) {
                    return orderedItems;
                }
                first += step;
            } else {
                return orderedItems;
            }
        }
    }

    // Fills the list up with spacers to a multiple of multipleOf
    private final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> padToMultiple(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> items, int multipleOf) {
        // A multipleOf of zero throws ArithmeticException here. For example, 7 items with
        // multipleOf 6 gives mod 1, so 5 spacers are added, for 12 items.
        int mod = items.size() % multipleOf;
        if (mod == 0) {
            // No copy is made when no padding is needed; the caller's list comes back as it is.
            return (List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>) items;
        }
        List padded = CollectionsKt.toMutableList(items);
        int count = multipleOf - mod;
        for (int index = 0; index < count; index++) {
            padded.add(new SpacerAdapterItem());
        }
        return padded;
    }

    public final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> arrangeForGrid(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> list = padToMultiple(items, this.gridSizeProvider.getRows() * this.gridSizeProvider.getColumns());
        int rows = this.gridSizeProvider.getRows();
        // The row count is passed as numColumns and the column count as numRows.
        return arrangeColumnsFirst(list, rows, this.gridSizeProvider.getColumns());
    }
}
