/*
 * Builds view holders for brochure rows in search results. Each holder gets the search-specific
 * brochure layout, the URL builder and grid size read from the base delegate, and the preferences
 * store.
 */
package com.torritro.folderfan.presenter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.adapters.BrochureDelegate;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.promopromo.R;

public final class BrochureResultDelegate extends BrochureDelegate
{

    /**
     * Kept here as well as passed to the base constructor, because createViewHolder hands it to
     * every new holder.
     */
    private final PreferencesStore preferences;

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater)
    {
        // attachToRoot is false, so the inflater does not add the row to the parent.
        View v = inflater.inflate(R.layout.item_search_brochure, parent, false);
        ThumborUrlBuilder thumborUrl = this.getThumborUrl();
        int gridSize = this.getGridSize();
        PreferencesStore preferences = this.preferences;
        return new BrochureResultViewHolder(v, thumborUrl, gridSize, preferences);
    }

    public BrochureResultDelegate(ThumborUrlBuilder thumborUrl, GridConfig gridSizeProvider, PreferencesStore appPreferences)
    {
        super(thumborUrl, gridSizeProvider, appPreferences);
        this.preferences = appPreferences;
    }
}
