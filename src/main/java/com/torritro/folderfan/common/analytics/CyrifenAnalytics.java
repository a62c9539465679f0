package com.torritro.folderfan.common.analytics;

import ai.cyrifen.sdk.core.t1;

import android.app.Activity;
import android.content.Context;

import app.tracking.g_2;

import com.torritro.folderfan.common.tracking.CrashReporter;
import com.torritro.promopromo.R;

import i.w.d.Intrinsics;

/**
 * Every SDK call is wrapped in a catch of Throwable. Tracking failures are recorded as non-fatal
 * and never reach the caller.
 */
public final class CyrifenAnalytics implements AnalyticsTracker {
    @Override
    public void initialize(Context context) {
        Intrinsics.e(context, "context");
        try {
            ai.cyrifen.sdk.data.d.a configuration = new ai.cyrifen.sdk.data.d.a();
            // Credentials come from string resources, so a missing resource throws here and is
            // swallowed by the catch below.
            configuration.l(context.getResources().getString(R.string.cyrifen_user_name),
                    context.getResources().getString(R.string.cyrifen_hash));
            // Only the location-permission feature is enabled. CyrifenConsentAnalytics also
            // enables GDPR_CONSENT.
            configuration.m(ai.cyrifen.sdk.data.d.b_2.LOCATION_PERMISSION);
            Intrinsics.d(configuration, "CyrifenConfiguration()\n \u2026ture.LOCATION_PERMISSION)");
            g_2.p(context, configuration);
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }

    @Override
    public void trackInteraction(final String group, final String campaign, final String touchPoint) {
        Intrinsics.e(group, "group");
        Intrinsics.e(campaign, "campaign");
        Intrinsics.e(touchPoint, "touchPoint");
        try {
            g_2.q(group, campaign, touchPoint, new b.a.a.p.a() {
                @Override
                public final void a(boolean result) {
                    // The callback only logs the result, so a false result is never reported to
                    // the caller.
                    m.a.a.a("interact(" + group + ", " + campaign + ", " + touchPoint + ") -> " + result);
                }
            });
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }

    @Override
    public void requestConsent(final Activity activity) {
        Intrinsics.e(activity, "activity");
        try {
            g_2.K(activity, b.a.a.q.c_2.GDPR,
                    b.a.a.q.b_2.ACCEPTED, new b.a.a.p.a() {
                        @Override
                        public final void a(boolean result) {
                            // Tracking is started only when the callback reports true. A false
                            // result does nothing further.
                            if (result) {
                                g_2.G(activity, StartTrackingListener.INSTANCE);
                            }
                        }
                    });
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        Intrinsics.e(permissions, "permissions");
        Intrinsics.e(grantResults, "grantResults");
        Intrinsics.e(activity, "activity");
        try {
            // Permission results are passed through unchanged.
            t1.J0(
                    requestCode, permissions, grantResults, activity);
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }
}
