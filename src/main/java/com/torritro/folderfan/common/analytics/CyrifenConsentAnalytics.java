package com.torritro.folderfan.common.analytics;

import ai.cyrifen.sdk.core.t1;

import android.app.Activity;
import android.content.Context;

import app.tracking.g_2;

import com.torritro.folderfan.common.tracking.CrashReporter;
import com.torritro.promopromo.R;

import i.w.d.Intrinsics;

/**
 * Consent variant of CyrifenAnalytics. Every SDK call is likewise wrapped in a catch of Throwable
 * and recorded as non-fatal.
 */
public final class CyrifenConsentAnalytics implements AnalyticsTracker {
    @Override
    public void initialize(Context context) {
        Intrinsics.e(context, "context");
        try {
            ai.cyrifen.sdk.data.d.a configuration = new ai.cyrifen.sdk.data.d.a();
            configuration.l(context.getResources().getString(R.string.cyrifen_user_name),
                    context.getResources().getString(R.string.cyrifen_hash));
            // Enables GDPR_CONSENT as well as location permission, which is the only configuration
            // difference from CyrifenAnalytics.
            configuration.m(ai.cyrifen.sdk.data.d.b_2.LOCATION_PERMISSION, ai.cyrifen.sdk.data.d.b_2.GDPR_CONSENT);
            Intrinsics.d(configuration, "CyrifenConfiguration()\n \u2026uratFeature.GDPR_CONSENT)");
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
            // Unlike CyrifenAnalytics, no consent call with a result comes first, so this runs on
            // every requestConsent call.
            g_2.G(activity, ConsentStartTrackingListener.INSTANCE);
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
            t1.J0(
                    requestCode, permissions, grantResults, activity);
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }
}
