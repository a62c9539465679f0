/*
 * Claims SimilarBrochureAdapterItem and binds each to a holder showing the brochure's name and its
 * cover, resized through Thumbor, with taps forwarded to the item.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.presenter.brochure.adapter.SimilarBrochureAdapterItem;
import com.torritro.promopromo.R;

/**
 * One similar brochure after the last page: its cover and name; a tap opens it.
 */
public final class SimilarBrochureDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    /**
     * A fixed size requested from the URL builder for every cover, whatever the size of the view.
     */
    private static final int COVER_WIDTH = 226;
    private static final int COVER_HEIGHT = 292;

    /**
     * Used by the inner holders, which is why they are not static.
     */
    private final ThumborUrlBuilder thumbor;

    public SimilarBrochureDelegate(ThumborUrlBuilder thumbor) {
        this.thumbor = thumbor;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof SimilarBrochureAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new SimilarBrochureViewHolder(inflater.inflate(R.layout.item_similar_brochure, parent, false));
    }

    public final class SimilarBrochureViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<SimilarBrochureAdapterItem> {

        public SimilarBrochureViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final SimilarBrochureAdapterItem item) {
            Brochure brochure = item.getBrochure();
            itemView.<TextView>findViewById(ViewIds.similar_brochure_name).setText(brochure.getName());
            // The cover's original URL is rewritten through the builder before loading, so the
            // view never loads that original URL directly.
            itemView.<SimpleDraweeView>findViewById(ViewIds.similar_brochure_cover)
                    .setImageURI(thumbor.getResizedUrl(brochure.getCover().getImageUrl(), COVER_WIDTH, COVER_HEIGHT));
            // Each tap subscribes to onBrochureClick() again and keeps no disposable.
            itemView.setOnClickListener(view -> item.onBrochureClick().subscribe());
        }
    }
}
