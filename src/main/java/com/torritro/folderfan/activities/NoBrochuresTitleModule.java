/*
 * Creates the no-brochures title function for a MainActivity. The static provideNoBrochuresTitle
 * forwards to the Companion singleton, which rejects a null activity and returns a new
 * NoBrochuresTitleSupplier on each call.
 */
package com.torritro.folderfan.activities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NoBrochuresTitleModule {
    public static final NoBrochuresTitleModule.Companion Companion = new NoBrochuresTitleModule.Companion((DefaultConstructorMarker)null);

    public static final Function0<String> provideNoBrochuresTitle(MainActivity activity) {
        return NoBrochuresTitleModule.Companion.createNoBrochuresTitle(activity);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Function0<String> createNoBrochuresTitle(MainActivity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            return new NoBrochuresTitleSupplier(activity);
        }

        /**
         * Public constructor that only delegates to the private one; the shown caller passes null
         * as the marker.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
