// Stand-in for Google Play services' LocationSettingsStatusCodes (play-services-location 17.1.0, not
// served): the status code of a settings check the user can resolve (basement's common code).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes {
    /**
     * Only this code is defined here, while Play services also defines
     * SETTINGS_CHANGE_UNAVAILABLE.
     */
    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;

    private LocationSettingsStatusCodes() {
    }
}
