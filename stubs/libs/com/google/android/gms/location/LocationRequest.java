// Stand-in for Google Play services' LocationRequest (play-services-location 17.1.0, not served; the
// fused provider needs Play services on a device): the priority, intervals and number of updates
// that FusedLocationProviderClient applies when it registers with LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {
    int priority = 102; // balanced power and accuracy
    long interval = 3600000L;
    /**
     * When unset, the fastest interval means the interval itself here, while Play services
     * defaults it to a sixth of the interval.
     */
    long fastestInterval = -1L; // unset: the interval itself
    int numUpdates = Integer.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        if (numUpdates <= 0) {
            throw new IllegalArgumentException("invalid numUpdates: " + numUpdates);
        }
        this.numUpdates = numUpdates;
        return this;
    }

    /** The shortest time between two updates: the fastest interval when set, else the interval. */
    long minUpdateMillis() {
        return fastestInterval >= 0 ? Math.min(fastestInterval, interval) : interval;
    }
}
