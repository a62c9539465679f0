/*
 * Claims single-page items and creates SingleBrochureViewHolder instances over the single-page
 * layout, handing each the cache this factory was given. The spread factory inflates this same
 * layout.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

import com.torritro.folderfan.presenter.brochure.adapter.SingleBrochureAdapterItem;
import com.torritro.promopromo.R;

/**
 * Builds holders for SingleBrochureAdapterItem, one brochure page each (portrait). The page-size
 * cache is shared with the spreads' holders.
 */
public final class SingleBrochureHolderFactory implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    /**
     * Not copied, so bounds stored through one holder are visible to holders from either factory
     * when both are given the same cache.
     */
    private final SparseArrayCompat<RectF> pageSizeCache;

    public SingleBrochureHolderFactory(SparseArrayCompat<RectF> pageSizeCache) {
        this.pageSizeCache = pageSizeCache;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof SingleBrochureAdapterItem;
    }

    @Override
    public SingleBrochureViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new SingleBrochureViewHolder(inflater.inflate(R.layout.item_brochure_single_page, parent, false), pageSizeCache);
    }
}
