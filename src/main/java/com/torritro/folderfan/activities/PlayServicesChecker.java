/*
 * Reports whether Google Play services are usable for an activity. The static entry point forwards
 * to the Companion singleton, which asks GoogleApiAvailability for a status code.
 */
package com.torritro.folderfan.activities;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlayServicesChecker {
    public static final PlayServicesChecker.Companion Companion = new PlayServicesChecker.Companion((DefaultConstructorMarker)null);

    public static final boolean isPlayServicesAvailable(Activity activity) {
        return PlayServicesChecker.Companion.isAvailable(activity);
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isAvailable(Activity activity) {
            // A null activity throws before Play services are queried.
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            // Only a status code of 0 gives true; any other code gives false.
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
