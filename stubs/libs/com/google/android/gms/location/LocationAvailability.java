// Stand-in for Google Play services' LocationAvailability (play-services-location 17.1.0, not served;
// the fused provider needs Play services on a device): whether LocationManager has an enabled
// provider for a registration.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
