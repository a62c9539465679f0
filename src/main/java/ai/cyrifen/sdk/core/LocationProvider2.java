package ai.cyrifen.sdk.core;

import android.content.Context;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Values match the LocationManager provider name strings, plus DISABLED for when no provider is
 * enabled.
 */
enum LocationProvider2 {
    GPS("gps"),
    NETWORK("network"),
    PASSIVE("passive"),
    DISABLED("disabled");

    /**
     * Filled by the static block after all constants exist; fromValue returns null for an unknown
     * string.
     */
    private final static Map<String, LocationProvider2> providersByValue = new HashMap();

    static {
        for (LocationProvider2 provider : LocationProvider2.values()) {
            providersByValue.put(provider.getValue(), provider);
        }
    }

    private final String value;

    LocationProvider2(String value) {
        this.value = value;
    }

    static LocationProvider2 getBestAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checked in the order GPS, network, passive; the first enabled provider wins.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationProvider2.GPS;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationProvider2.NETWORK;
        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            return LocationProvider2.PASSIVE;
        } else {
            return LocationProvider2.DISABLED;
        }
    }

    public static LocationProvider2 fromValue(String value) {
        return providersByValue.get(value);
    }

    String getValue() {
        return value;
    }
}
