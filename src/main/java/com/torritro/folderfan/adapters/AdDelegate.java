package com.torritro.folderfan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate that shows an {@link AdAdapterItem} with the ad view of the item_ad layout.
 */
public final class AdDelegate implements e.e.b.c_2 {
    @Override
    public boolean a(e.e.b.a baseAdapterItem) {
        Intrinsics.e(baseAdapterItem, "baseAdapterItem");
        return baseAdapterItem instanceof AdAdapterItem;
    }

    @Override
    public e.e.b.c_2.a<?> b(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(inflater, "inflater");
        View itemView = inflater.inflate(R.layout.item_ad, parent, false);
        return new AdViewHolder(itemView);
    }

    /**
     * An inner class, so each holder keeps a reference to its AdDelegate.
     */
    public final class AdViewHolder extends e.e.b.c_2.a<AdAdapterItem> {

        public AdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.e(itemView, "itemView");
        }

        /**
         * Each bind shows the progress bar and replaces the ad listener with one that hides it. It
         * then requests a new ad for the ad_view from the layout.
         */
        @Override
        public void a(AdAdapterItem item) {
            Intrinsics.e(item, "item");
            ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.ad_view_progress);
            Intrinsics.d(progress, "ad_view_progress");
            progress.setVisibility(View.VISIBLE);
            AdView adView = (AdView) itemView.findViewById(ViewIds.ad_view);
            Intrinsics.d(adView, "ad_view");
            // The listener is set before the request so that its callbacks cover this load.
            adView.setAdListener(new AdProgressListener(itemView));
            ((AdView) itemView.findViewById(ViewIds.ad_view)).b(new AdRequest.Builder().d());
        }
    }
}
