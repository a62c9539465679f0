// Stand-in for Google Play services' LocationCallback (play-services-location 17.1.0, not served; the
// fused provider needs Play services on a device): what FusedLocationProviderClient calls on the
// requested looper with each location and with provider availability.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
