/*
 * Pairs CategoryItem entries with a view holder for the universal adapter. matches accepts only
 * CategoryItem instances, and createViewHolder inflates the item_category layout and hands it the
 * Thumbor URL builder and the current grid column count.
 */
package com.torritro.folderfan.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.promopromo.R;

import org.jetbrains.annotations.NotNull;

public final class CategoryDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    private final ThumborUrlBuilder thumborUrl;
    private final GridConfig gridSizeProvider;

    public CategoryDelegate(@NotNull ThumborUrlBuilder thumborUrl, @NotNull GridConfig gridSizeProvider) {
        this.thumborUrl = thumborUrl;
        this.gridSizeProvider = gridSizeProvider;
    }

    @Override
    public boolean matches(@NotNull com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof CategoryItem;
    }

    @NonNull
    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater) {
        // Inflated with attachToRoot false, so this method does not add the row to the parent; the
        // adapter does that.
        View view = inflater.inflate(R.layout.item_category, parent, false);
        // The column count is read each time a holder is created, so the width set in the
        // CoverItemHolder constructor follows the grid at that moment.
        return new CategoryViewHolder(view, thumborUrl, gridSizeProvider.getColumns());
    }
}
