/*
 * Claims two-page spread items and creates DoubleBrochureViewHolder instances over the single-page
 * layout. Each holder gets the same fetch function and cache this factory was given. The holder
 * turns page image URLs into bitmaps through the fetch function and passes the cache on to the
 * page image listener.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

import com.torritro.folderfan.presenter.brochure.adapter.DoubleBrochureAdapterItem;
import com.torritro.promopromo.R;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

/**
 * Builds holders for DoubleBrochureAdapterItem, two pages side by side (landscape spreads). Every
 * holder shares one fetch function and one page-size cache, so bounds recorded for a page by one
 * holder are seen by all.
 */
public final class DoubleBrochureHolderFactory implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    /**
     * Maps an image URL to a Single of its bitmap; it is applied once per page in each bind.
     */
    private final Function1<String, Single<Bitmap>> imageFetchSingle;
    private final SparseArrayCompat<RectF> pageSizeCache;

    public DoubleBrochureHolderFactory(Function1<String, Single<Bitmap>> imageFetchSingle,
                                   SparseArrayCompat<RectF> pageSizeCache) {
        this.imageFetchSingle = imageFetchSingle;
        this.pageSizeCache = pageSizeCache;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        // Only two-page spreads are claimed by this factory.
        return baseAdapterItem instanceof DoubleBrochureAdapterItem;
    }

    @Override
    public DoubleBrochureViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Uses the single-page layout too, because the spread holder looks up the same image and
        // overlay ids in it.
        return new DoubleBrochureViewHolder(inflater.inflate(R.layout.item_brochure_single_page, parent, false),
                imageFetchSingle, pageSizeCache);
    }
}
