/*
 * Provides the same tracker operations as CyrifenAnalytics but differs in the configured consent
 * features and in requestConsent. Initialization registers both the location-permission and GDPR
 * consent features. Interaction events and permission results go to the SDK unchanged.
 * requestConsent starts tracking straight away without first recording an acceptance. Null checks
 * on arguments run before each try block, so null arguments throw to the caller. The class stores
 * nothing between calls.
 */
package com.torritro.folderfan.common.analytics;

import ai.cyrifen.sdk.core.ConsentManager;

import android.app.Activity;
import android.content.Context;

import app.tracking.TrackingSdk;

import com.torritro.folderfan.common.tracking.CrashReporter;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Consent variant of CyrifenAnalytics. Every SDK call is likewise wrapped in a catch of Throwable
 * and recorded as non-fatal.
 */
public final class CyrifenConsentAnalytics implements AnalyticsTracker {
    @Override
    public void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        try {
            ai.cyrifen.sdk.data.model.CyrifenConfiguration configuration = new ai.cyrifen.sdk.data.model.CyrifenConfiguration();
            configuration.setCredentials(context.getResources().getString(R.string.cyrifen_user_name),
                    context.getResources().getString(R.string.cyrifen_hash));
            // Enables GDPR_CONSENT as well as location permission, which is the only configuration
            // difference from CyrifenAnalytics.
            configuration.setConsents(ai.cyrifen.sdk.data.model.ConsentFeature.LOCATION_PERMISSION, ai.cyrifen.sdk.data.model.ConsentFeature.GDPR_CONSENT);
            // The configuration was created with new just above, so this check never fails.
            Intrinsics.checkExpressionValueIsNotNull(configuration, "CyrifenConfiguration()\n \u2026uratFeature.GDPR_CONSENT)");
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
            // The outcome is only logged at debug level with all three fields, for example
            // "interact(home, 03.03 - 10.03, Open) -> true".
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
            // Unlike CyrifenAnalytics, no consent call with a result comes first, so this runs on
            // every requestConsent call.
            TrackingSdk.startTracking(activity, ConsentStartTrackingListener.INSTANCE);
        }
        catch(Throwable e) {
            // A failure from startTracking is swallowed here, so callers get no signal that
            // tracking did not start.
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
