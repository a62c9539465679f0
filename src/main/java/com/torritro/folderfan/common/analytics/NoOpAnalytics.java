/*
 * Fulfils AnalyticsTracker without doing any tracking. A single shared instance has methods that
 * only reject null arguments and otherwise return at once, so it can stand in where tracking is
 * off while keeping the real trackers' null rules.
 */
package com.torritro.folderfan.common.analytics;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpAnalytics implements AnalyticsTracker {
    public static final NoOpAnalytics INSTANCE = new NoOpAnalytics();

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private NoOpAnalytics() {
    }

    @Override
    public void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void trackInteraction(String group, String campaign, String touchPoint) {
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(campaign, "campaign");
        Intrinsics.checkParameterIsNotNull(touchPoint, "touchPoint");
    }

    @Override
    public void requestConsent(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults, Activity mainActivity) {
        // The activity parameter is checked under the name mainActivity, so a null here reports
        // that name rather than activity.
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        Intrinsics.checkParameterIsNotNull(mainActivity, "mainActivity");
    }
}
