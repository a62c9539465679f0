/*
 * Claims BrochureAdapterItem entries and creates BrochureViewHolder rows from item_brochure,
 * handing each holder the Thumbor URL builder, the column count and the preferences' valid-dot
 * stream. The column count is read once at construction, so a later change in GridConfig does not
 * reach holders made by this delegate.
 */
package com.torritro.folderfan.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate that binds {@link BrochureAdapterItem}s with a {@link BrochureViewHolder}.
 */
public class BrochureDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    private final ThumborUrlBuilder thumborUrl;
    /**
     * Fixed from GridConfig.getColumns() in the constructor, and exposed to subclasses through
     * getGridSize.
     */
    private final int gridSize;
    private final PreferencesStore appPreferences;

    public BrochureDelegate(ThumborUrlBuilder thumborUrl, GridConfig gridSizeProvider,
                            PreferencesStore appPreferences) {
        Intrinsics.checkParameterIsNotNull(thumborUrl, "thumborUrl");
        Intrinsics.checkParameterIsNotNull(gridSizeProvider, "gridSizeProvider");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");

        this.thumborUrl = thumborUrl;
        this.appPreferences = appPreferences;

        this.gridSize = gridSizeProvider.getColumns();
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        return item instanceof BrochureAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // observeShowValidDot() is called again for each created holder; its result is not kept in
        // a field.
        return new BrochureViewHolder(inflater.inflate(R.layout.item_brochure, parent, false),
                this.thumborUrl, this.gridSize, appPreferences.observeShowValidDot()
        );
    }

    /**
     * Protected accessors let subclasses build their own holders with the same column count and
     * URL builder.
     */
    protected final int getGridSize() {
        return this.gridSize;
    }

    protected final ThumborUrlBuilder getThumborUrl() {
        return this.thumborUrl;
    }
}
