/*
 * Builds, when invoked, a horizontally centered smart-banner AdView for a banner row, adds it to
 * the row's item_banner_ad_layout frame, and hooks a listener that hides banner_ad_view_progress
 * when a load ends either way. BannerAdViewHolder wraps it in a lazy value, so each row builds its
 * AdView once and reuses it across binds.
 */
package com.torritro.folderfan.adapters;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BannerAdCreator extends Lambda<AdView> implements Function0<AdView> {
    final View itemView;

    @Override
    public final AdView invoke() {
        AdView adView = new AdView(itemView.getContext());
        // The ad unit id comes from string resources, read through the new view's context.
        adView.setAdUnitId(adView.getContext().getString(R.string.ad_mob_advertise_id_map));
        adView.setAdSize(AdSize.SMART_BANNER);
        // -2 is WRAP_CONTENT for width and height, so the banner keeps its own size and the
        // gravity centers it in the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(layoutParams);
        View view = this.itemView;
        FrameLayout frameLayout = view.findViewById(ViewIds.item_banner_ad_layout);
        // Adding to the frame here means invoke has to run once per row, or a second banner would
        // go into the same frame.
        frameLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i2) {
                super.onAdFailedToLoad(i2);
                ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.banner_ad_view_progress);
                Intrinsics.checkExpressionValueIsNotNull(progress, "itemView.banner_ad_view_progress");
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.banner_ad_view_progress);
                Intrinsics.checkExpressionValueIsNotNull(progress, "itemView.banner_ad_view_progress");
                progress.setVisibility(View.GONE);
            }
        });
        return adView;
    }

    BannerAdCreator(View view) {
        super(0);
        this.itemView = view;
    }
}
