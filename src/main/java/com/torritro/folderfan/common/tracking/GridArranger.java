package com.torritro.folderfan.common.tracking;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.adapters.SpacerAdapterItem;

import i.r.CollectionsKt;
import i.w.d.Intrinsics;
import i.y.IntProgression;
import i.y.RangesKt;

import java.util.List;

public final class GridArranger {
    private final GridConfig gridSizeProvider;

    public GridArranger(GridConfig gridSizeProvider) {
        Intrinsics.e(gridSizeProvider, "gridSizeProvider");
        this.gridSizeProvider = gridSizeProvider;
    }

    // Transposes every complete tile of numColumns * numRows items; the first and last item of a tile keep their place
    private final List<e.e.b.a> arrangeColumnsFirst(List<? extends e.e.b.a> items, int numColumns, int numRows) {
        int increment = numColumns * numRows;
        List orderedItems = CollectionsKt.L(items);
        IntProgression range = RangesKt.f(RangesKt.g(0, items.size()), increment);
        int first = range.c();
        int last = range.d();
        int step = range.g();
        if (step >= 0) {
            if (first > last) {
                return orderedItems;
            }
        } else if (first < last) {
            return orderedItems;
        }
        while (true) {
            int tileRightBoundary = first + increment;
            // A trailing incomplete tile stops the loop and stays in input order; padding in
            // arrangeForGrid prevents that case.
            if (tileRightBoundary <= items.size()) {
                int m = first + 1;
                int n = tileRightBoundary - 1;
                int tilePosition = 0;
                while (m < n) {
                    // Uses the absolute index; this equals the offset within the tile only because
                    // first is a multiple of numColumns * numRows.
                    int column = m % numRows;
                    if (column == 0) {
                        tilePosition++;
                    }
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
    private final List<e.e.b.a> padToMultiple(List<? extends e.e.b.a> items, int multipleOf) {
        // A multipleOf of 0 throws ArithmeticException here. Example: 7 items with multipleOf 6
        // get 5 spacers, giving 12.
        int mod = items.size() % multipleOf;
        if (mod == 0) {
            // Returns the input list itself, not a copy, when no padding is needed.
            return (List<e.e.b.a>) items;
        }
        List padded = CollectionsKt.L(items);
        int count = multipleOf - mod;
        for (int index = 0; index < count; index++) {
            padded.add(new SpacerAdapterItem());
        }
        return padded;
    }

    public final List<e.e.b.a> arrangeForGrid(List<? extends e.e.b.a> items) {
        Intrinsics.e(items, "items");
        // Padding must come first so that every tile is complete before the rearranging.
        List<e.e.b.a> list = padToMultiple(items, this.gridSizeProvider.getRows() * this.gridSizeProvider.getColumns());
        int rows = this.gridSizeProvider.getRows();
        // getRows() goes in as numColumns and getColumns() as numRows; the tile size is the same
        // either way.
        return arrangeColumnsFirst(list, rows, this.gridSizeProvider.getColumns());
    }
}
