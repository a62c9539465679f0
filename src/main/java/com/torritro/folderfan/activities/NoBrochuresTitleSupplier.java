/*
 * Zero-argument function that reads the no_brochures string from the activity's resources each
 * time it is invoked, so the result follows the activity's resources at call time rather than at
 * creation.
 */
package com.torritro.folderfan.activities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoBrochuresTitleSupplier extends Lambda<String> implements Function0<String> {
    final MainActivity activity;

    @Override
    public final String invoke() {
        String string = activity.getString(com.torritro.promopromo.R.string.no_brochures);
        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.no_brochures)");
        return string;
    }

    NoBrochuresTitleSupplier(MainActivity activity) {
        // Arity 0 for the Kotlin Lambda base.
        super(0);
        this.activity = activity;
    }
}
