package com.torritro.folderfan.common.analytics;

import android.app.Activity;
import android.content.Context;

import i.w.d.Intrinsics;

/**
 * Stateless singleton whose methods do nothing beyond the argument checks. Installing it turns
 * tracking off without changing callers.
 */
public final class NoOpAnalytics implements AnalyticsTracker {
    public static final NoOpAnalytics INSTANCE = new NoOpAnalytics();

    /**
     * Private so that INSTANCE is the only instance.
     */
    private NoOpAnalytics() {
    }

    @Override
    public void initialize(Context context) {
        Intrinsics.e(context, "context");
    }

    @Override
    public void trackInteraction(String group, String campaign, String touchPoint) {
        Intrinsics.e(group, "group");
        Intrinsics.e(campaign, "campaign");
        Intrinsics.e(touchPoint, "touchPoint");
    }

    @Override
    public void requestConsent(Activity activity) {
        Intrinsics.e(activity, "activity");
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults, Activity mainActivity) {
        Intrinsics.e(permissions, "permissions");
        Intrinsics.e(grantResults, "grantResults");
        Intrinsics.e(mainActivity, "mainActivity");
    }
}
