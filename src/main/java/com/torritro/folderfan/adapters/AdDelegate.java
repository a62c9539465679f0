/*
 * Claims AdAdapterItem entries for the list adapter, inflates item_ad for them, and on each bind
 * shows the progress bar, hooks an AdProgressListener that hides it, then requests an ad. The
 * listener is attached before loadAd, so a load that ends quickly, or fails, still hides the
 * spinner.
 */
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
public final class AdDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        Intrinsics.checkParameterIsNotNull(baseAdapterItem, "baseAdapterItem");
        // Matches by type alone, so every AdAdapterItem goes to this delegate whatever its id.
        return baseAdapterItem instanceof AdAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the list attaches the row itself; passing parent still
        // gives the row its layout params.
        View itemView = inflater.inflate(R.layout.item_ad, parent, false);
        return new AdViewHolder(itemView);
    }

    public final class AdViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<AdAdapterItem> {

        public AdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        @Override
        public void bind(AdAdapterItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.ad_view_progress);
            Intrinsics.checkExpressionValueIsNotNull(progress, "ad_view_progress");
            // Shown again on every bind, including a rebind of a recycled row, and hidden only by
            // the listener's load or failure callback.
            progress.setVisibility(View.VISIBLE);
            AdView adView = (AdView) itemView.findViewById(ViewIds.ad_view);
            Intrinsics.checkExpressionValueIsNotNull(adView, "ad_view");
            // Each bind sets a fresh listener bound to this row's view on the same AdView before
            // the new request starts.
            adView.setAdListener(new AdProgressListener(itemView));
            ((AdView) itemView.findViewById(ViewIds.ad_view)).loadAd(new AdRequest.Builder().build());
        }
    }
}
