/*
 * Sends data to Firebase Crashlytics. Setting the latest brochure id and recording a non-fatal
 * through recordNonFatalInDebug happen only when BuildFlavor reports release or staging;
 * recordException always records.
 */
package com.torritro.folderfan.common.tracking;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public final void setBrochureId(String brochureId) {
        Intrinsics.checkParameterIsNotNull(brochureId, "brochureId");
        // isReleaseOrStaging is constant true in BuildFlavor, so this check currently always
        // passes.
        if (BuildFlavor.INSTANCE.isReleaseOrStaging()) {
            FirebaseCrashlytics.getInstance().setCustomKey("LATEST_BROCHURE_ID", brochureId);
        }
    }

    public final void recordNonFatalInDebug(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        if (BuildFlavor.INSTANCE.isReleaseOrStaging()) {
            // Crashlytics must be initialised before getInstance is called here.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public final void recordException(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        // Unlike recordNonFatalInDebug, this records in every build.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
