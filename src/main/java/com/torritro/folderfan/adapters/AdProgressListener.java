/*
 * Hides the ad_view_progress spinner inside a given row view when an ad request ends, whether it
 * loaded or failed, so the spinner that AdDelegate shows does not stay up.
 */
package com.torritro.folderfan.adapters;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.torritro.folderfan.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class AdProgressListener extends AdListener {

    /**
     * The row searched on each callback; the spinner is looked up by id when the callback runs and
     * is not cached.
     */
    final View itemView;

    AdProgressListener(View view) {
        super();
        this.itemView = view;
    }

    @Override
    public void onAdFailedToLoad(int i2) {
        super.onAdFailedToLoad(i2);
        ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.ad_view_progress);
        Intrinsics.checkExpressionValueIsNotNull(progress, "ad_view_progress");
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.ad_view_progress);
        Intrinsics.checkExpressionValueIsNotNull(progress, "ad_view_progress");
        progress.setVisibility(View.GONE);
    }
}
