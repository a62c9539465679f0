/*
 * Names the location providers by the same strings LocationManager uses and picks the best one
 * currently enabled. A stored string is mapped back to its constant through a table filled once
 * when the class loads.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Values match the LocationManager provider name strings, plus DISABLED for when no provider is
 * enabled.
 */
enum LocationProvider {
    GPS("gps"),
    NETWORK("network"),
    PASSIVE("passive"),
    DISABLED("disabled");

    /**
     * Filled by the static block after all constants exist; fromValue returns null for an unknown
     * string.
     */
    private final static Map<String, LocationProvider> providersByValue = new HashMap();

    static {
        for (LocationProvider provider : LocationProvider.values()) {
            providersByValue.put(provider.getValue(), provider);
        }
    }

    private final String value;

    LocationProvider(String value) {
        this.value = value;
    }

    static LocationProvider getBestAvailable(Context context) {
        // Read at call time, so the answer follows the user switching GPS or network location on
        // and off; with GPS off and network on, for example, the result is NETWORK.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checked in the order GPS, network, passive; the first enabled provider wins.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationProvider.GPS;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationProvider.NETWORK;
        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            return LocationProvider.PASSIVE;
        } else {
            // DISABLED is a constant of its own, so callers get a non-null value even when every
            // provider is off.
            return LocationProvider.DISABLED;
        }
    }

    public static LocationProvider fromValue(String value) {
        return providersByValue.get(value);
    }

    String getValue() {
        return value;
    }
}
