/*
 * Supplies Dagger with the Firebase Analytics instance, the configured Google Analytics singleton
 * and the main Google Analytics tracker. The tracker provider takes the GoogleAnalytics instance
 * built by the second provider, so the dispatch period and dry-run setting chosen there apply to
 * the hits that tracker sends.
 */
package com.torritro.folderfan.common.analytics2;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torritro.folderfan.common.tracking.BuildFlavor;
import com.torritro.promopromo.R;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

@Module
public final class AnalyticsModule {
    @Provides
    public FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        return firebaseAnalytics;
    }

    @Provides
    public GoogleAnalytics provideGoogleAnalytics(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

        // Debug and staging builds dispatch every 30 seconds; other builds every 1800 seconds,
        // which is 30 minutes converted by TimeUnit.
        int dispatchIntervalSeconds = BuildFlavor.INSTANCE.isDebugOrStaging() ? 30 : (int) TimeUnit.MINUTES.toSeconds(30);
        analytics.setLocalDispatchPeriod(dispatchIntervalSeconds);
        // In debug builds dry run keeps hits from being sent to Google Analytics while the rest of
        // the tracking path still runs.
        analytics.setDryRun(BuildFlavor.INSTANCE.isDebugBuild());
        return analytics;
    }

    @Provides
    public Tracker provideTracker(GoogleAnalytics analytics, Context context) {
        Tracker tracker = analytics.newTracker(context.getString(R.string.ga_trackingId));
        // Activity screen views are not sent automatically; screen names are set by hand through
        // AnalyticsTracker.
        tracker.enableAutoActivityTracking(false);
        return tracker;
    }
}
