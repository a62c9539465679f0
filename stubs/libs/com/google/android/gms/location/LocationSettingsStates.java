// Stand-in for Google Play services' LocationSettingsStates (play-services-location 17.1.0, not
// served; the settings check needs Play services on a device): which location sources the device
// has (present) and has switched on (usable), as SettingsClient read them.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;
    private final boolean bleUsable;
    private final boolean gpsPresent;
    private final boolean networkLocationPresent;
    private final boolean blePresent;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable, boolean bleUsable,
                           boolean gpsPresent, boolean networkLocationPresent, boolean blePresent) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
        this.bleUsable = bleUsable;
        this.gpsPresent = gpsPresent;
        this.networkLocationPresent = networkLocationPresent;
        this.blePresent = blePresent;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }

    public boolean isBleUsable() {
        return bleUsable;
    }

    public boolean isLocationUsable() {
        return gpsUsable || networkLocationUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isNetworkLocationPresent() {
        return networkLocationPresent;
    }

    public boolean isBlePresent() {
        return blePresent;
    }

    public boolean isLocationPresent() {
        return gpsPresent || networkLocationPresent;
    }
}
