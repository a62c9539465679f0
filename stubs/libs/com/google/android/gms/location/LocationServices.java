// Stand-in for Google Play services' LocationServices (play-services-location 17.1.0, not served;
// the fused provider needs Play services on a device): hands out the stand-in clients.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        // The context is ignored here, unlike in Play services.
        return new GeofencingClient();
    }
}
