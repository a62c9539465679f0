package com.torritro.folderfan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.common.GridConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate that shows {@link SpacerAdapterItem}s as empty grid cells.
 */
public final class SpacerDelegate implements e.e.b.c_2 {

    private final GridConfig gridSizeProvider;

    public SpacerDelegate(GridConfig gridSizeProvider) {
        Intrinsics.e(gridSizeProvider, "gridSizeProvider");
        this.gridSizeProvider = gridSizeProvider;
    }

    @Override
    public boolean a(e.e.b.a item) {
        Intrinsics.e(item, "item");
        return item instanceof SpacerAdapterItem;
    }

    @Override
    public e.e.b.c_2.a<?> b(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(inflater, "inflater");
        // A plain View made in code with no layout inflated. Unlike BrochureDelegate, the column
        // count is read from GridConfig for each new holder.
        return new SpacerViewHolder(new View(parent.getContext()), this.gridSizeProvider.getColumns());
    }
}
