/*
 * Claims SpacerAdapterItem entries and gives each a bare View holder sized to one grid column. The
 * column count is read from GridConfig each time a holder is created, whereas BrochureDelegate
 * reads it once.
 */
package com.torritro.folderfan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.common.GridConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate that shows {@link SpacerAdapterItem}s as empty grid cells.
 */
public final class SpacerDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    private final GridConfig gridSizeProvider;

    public SpacerDelegate(GridConfig gridSizeProvider) {
        Intrinsics.checkParameterIsNotNull(gridSizeProvider, "gridSizeProvider");
        this.gridSizeProvider = gridSizeProvider;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        return item instanceof SpacerAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // No layout is inflated; a plain View is enough because SpacerViewHolder only sizes it and
        // hides it.
        return new SpacerViewHolder(new View(parent.getContext()), this.gridSizeProvider.getColumns());
    }
}
