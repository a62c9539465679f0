// Stand-in for Google Play services' LocationSettingsResponse (play-services-location 17.1.0, not
// served; the settings check needs Play services on a device): a satisfied settings check, with
// the states it read.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
