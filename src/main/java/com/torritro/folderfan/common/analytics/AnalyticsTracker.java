package com.torritro.folderfan.common.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Implemented by CyrifenAnalytics, CyrifenConsentAnalytics and the do-nothing NoOpAnalytics, so
 * callers can swap them freely.
 */
public interface AnalyticsTracker {
    void initialize(Context context);
    void trackInteraction(String group, String campaign, String touchPoint);
    void requestConsent(Activity activity);
    void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults, Activity activity);
}
