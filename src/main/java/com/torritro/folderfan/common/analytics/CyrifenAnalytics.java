/*
 * Adapts the tracking SDK to AnalyticsTracker. It configures credentials from string resources,
 * forwards interaction events, records GDPR acceptance and then starts tracking, and passes
 * permission results on to ConsentManager. Each method checks its arguments for null before its
 * try block, so a null argument throws to the caller instead of being recorded. Each SDK call sits
 * in a try that catches Throwable and hands it to CrashReporter as a non-fatal, so SDK failures
 * never reach the caller. The class keeps no state of its own between calls.
 */
package com.torritro.folderfan.common.analytics;

import ai.cyrifen.sdk.core.ConsentManager;

import android.app.Activity;
import android.content.Context;

import app.tracking.TrackingSdk;

import com.torritro.folderfan.common.tracking.CrashReporter;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

public final class CyrifenAnalytics implements AnalyticsTracker {
    @Override
    public void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        try {
            ai.cyrifen.sdk.data.model.CyrifenConfiguration configuration = new ai.cyrifen.sdk.data.model.CyrifenConfiguration();
            configuration.setCredentials(context.getResources().getString(R.string.cyrifen_user_name),
                    context.getResources().getString(R.string.cyrifen_hash));
            // Only the location-permission feature is enabled. CyrifenConsentAnalytics also
            // enables GDPR_CONSENT.
            configuration.setConsents(ai.cyrifen.sdk.data.model.ConsentFeature.LOCATION_PERMISSION);
            // The configuration was just created with new, so this check cannot fail; the message
            // text is only a label.
            Intrinsics.checkExpressionValueIsNotNull(configuration, "CyrifenConfiguration()\n \u2026ture.LOCATION_PERMISSION)");
            TrackingSdk.initByUser(context, configuration);
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }

    @Override
    public void trackInteraction(final String group, final String campaign, final String touchPoint) {
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(campaign, "campaign");
        Intrinsics.checkParameterIsNotNull(touchPoint, "touchPoint");
        try {
            // The callback only logs the outcome; a false result is neither retried nor reported
            // beyond the debug log line.
            TrackingSdk.sendEvent(group, campaign, touchPoint, new ui.callback.BooleanCallback() {
                @Override
                public final void onResult(boolean result) {
                    timber.log.Timber.d("interact(" + group + ", " + campaign + ", " + touchPoint + ") -> " + result);
                }
            });
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }

    @Override
    public void requestConsent(final Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            // Tracking starts only inside this callback, and only when the SDK reports the
            // ACCEPTED GDPR update as successful; a false result leaves tracking off without
            // raising any error.
            TrackingSdk.updateConsent(activity, model.PermissionGroup.GDPR,
                    model.ConsentStatus.ACCEPTED, new ui.callback.BooleanCallback() {
                        @Override
                        public final void onResult(boolean result) {
                            if (result) {
                                TrackingSdk.startTracking(activity, StartTrackingListener.INSTANCE);
                            }
                        }
                    });
        }
        catch(Throwable e) {
            // Failures from updateConsent are caught here, but a failure inside startTracking,
            // which runs later in the callback, is outside this try.
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            ConsentManager.onRequestPermissionsResult(
                    requestCode, permissions, grantResults, activity);
        }
        catch(Throwable e) {
            CrashReporter.INSTANCE.recordNonFatalInDebug(e);
        }
    }
}
