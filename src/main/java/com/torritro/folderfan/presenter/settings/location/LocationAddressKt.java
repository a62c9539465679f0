/*
 * Helpers for the all-blank address used as a placeholder: one builds it, one tests for it.
 */
package com.torritro.folderfan.presenter.settings.location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationAddressKt {
    public static final boolean isEmpty(LocationAddress LocationAddress) {
        // True only for 0.0 and 0.0 coordinates with an empty name. Null coordinates fail the
        // test, the other fields are ignored, and so the result of createEmpty passes.
        return Intrinsics.areEqual(LocationAddress.getLatitude(), 0.0d) && Intrinsics.areEqual(LocationAddress.getLongitude(), 0.0d) && LocationAddress.getName().length() == 0;
    }

    public static final LocationAddress createEmpty(LocationAddress.Companion empty) {
        return new LocationAddress(Double.valueOf(0.0d), Double.valueOf(0.0d), "", null, null, null, 56, null);
    }

    // The name LocationSettingsPresenter calls.
    public static final LocationAddress empty(LocationAddress.Companion empty) {
        return createEmpty(empty);
    }
}
