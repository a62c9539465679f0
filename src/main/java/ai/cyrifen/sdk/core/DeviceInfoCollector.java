/*
 * Collects device details for an InformationFields record: make, model, OS version, charging
 * state, mobile operator, WiFi SSID and BSSID, connection type, a location provider and a location
 * context. The private constructor does all the reading and skips each value the Dispatcher
 * reports it already has, so those fields stay null. buildInternal then takes the string values of
 * the location objects and hands every field, plus the activity, to InformationFields.create. The
 * reads go through system services of the application context.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 This class is responsible for providing all device-related information fields.
 */
final class DeviceInfoCollector
{
    private String manufacturer;
    private String model;
    private String batteryState;
    private String osVersion;
    private String networkOperator;
    private String wifiSsid;
    private String wifiBssid;
    private String connectionType;
    private LocationProvider locationProvider;
    private LocationContext locationContext;

    private Context context;
    private Dispatcher config;

    /**
     * With a null config nothing is read, so every field stays null and buildInternal produces a
     * record of nulls apart from the activity.
     */
    private DeviceInfoCollector(Context context, Dispatcher config) {
        if (config == null) return;

        this.config = config;
        this.context = context;

        readDeviceInfo();

        if (!config.hasNetworkOperator()) {
            readOperatorName();
        }

        if (!config.hasWifiInfo()) {
            readWifiInfo();
        }

        if (!config.hasConnectionType()) {
            readConnectionType();
        }

        if (!config.hasPrimaryState()) {
            loadPrimaryState();
        }

        if (!config.hasSecondaryState()) {
            loadSecondaryState();
        }
    }

    /**
     * locationProvider and locationContext are null when the Dispatcher already had them, or when
     * config is null. Their values are then passed on as null.
     */
    public static InformationFields buildInternal(Context context, Dispatcher config, ActivityInfo activity) {
        // Constructing the collector performs all reads synchronously on the calling thread.
        DeviceInfoCollector collector = new DeviceInfoCollector(context, config);
        LocationProvider locationProvider = collector.locationProvider;
        // A missing provider becomes a null value rather than an exception.
        String lastLocationProviderValue = locationProvider == null ? null : locationProvider.getValue();
        LocationContext locationContext = collector.locationContext;
        String locationContextValue = locationContext == null ? null : locationContext.getValue();

        return InformationFields.create(collector.manufacturer, collector.model, collector.batteryState,
                collector.osVersion, collector.networkOperator, collector.wifiSsid,
                collector.wifiBssid, collector.connectionType,
                lastLocationProviderValue, locationContextValue,
                activity
        );
    }

    /**
     * Forwards already known values unchanged to InformationFields.create without reading the
     * device; the arguments keep the same order as in buildInternal.
     */
    public static InformationFields create(String manufacturer, String model,
        String batteryState, String osVersion,
        String networkOperator,
        String wifiSsid, String wifiBssid, String connectionType,
        String lastLocationProviderValue, String locationContextValue,
        ActivityInfo activity
    ) {
        return InformationFields.create(manufacturer, model, batteryState, osVersion, networkOperator,
                wifiSsid, wifiBssid, connectionType,
                lastLocationProviderValue, locationContextValue,
                activity
        );
    }

    /**
     Reads the name of the mobile network operator into the networkOperator variable.
     */
    private void readOperatorName() {
        Context applicationContext = context.getApplicationContext();
        TelephonyManager telephonyManager =
                (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);

        // If the telephony service is unavailable, networkOperator stays null.
        if (telephonyManager != null)
            networkOperator = telephonyManager.getNetworkOperatorName();
    }

    private boolean isCharging(Intent batteryIntent) {
        // A missing status extra defaults to 0, which is not the charging status, so the result is
        // false. Only BATTERY_STATUS_CHARGING counts, so a full battery on the charger also yields
        // false.
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        return status == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     Reads the connection type into the connectionType variable.
     Must be called from the constructor.
     */
    private void readConnectionType() {
        Context applicationContext = context.getApplicationContext();
        ConnectivityManager connMgr =
			    (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Both a missing connectivity service and a network that is absent or not connected yield
        // "none".
        if (connMgr == null) {
            connectionType = "none";
            return;
        }

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            connectionType = "none";
        } else {
            // For example, a WiFi network gives "wifi", a mobile data network gives "cellular",
            // and any other type, such as Ethernet, gives "unknown".
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = "wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    connectionType = "cellular";
                    break;
                default:
                    connectionType = "unknown";
            }
        }
    }

    /**
     Reads device-related variables: model, manufacturer, battery state and OS version.
     Values that the Dispatcher already has are not read.
     Must be called from the constructor.
     */
    private void readDeviceInfo() {
        // Each Build value is read only if the Dispatcher lacks it; otherwise the field stays
        // null.
        if (!config.hasManufacturer()) {
            manufacturer = android.os.Build.MANUFACTURER;
        }
        if (!config.hasModel()) {
            model = android.os.Build.MODEL;
        }

        if (!config.hasOsVersion()) {
            // A Build.VERSION.RELEASE of "13", for example, gives "Android 13".
            osVersion = "Android " + Build.VERSION.RELEASE;
        }

        if (!config.hasBatteryState()) {
            Context applicationContext = context.getApplicationContext();
            IntentFilter inf = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver registers nothing and returns the last sticky battery
            // broadcast, so the state is read once and not updated later.
            Intent batteryStatus = applicationContext.registerReceiver(null, inf);
            // Stored as the text "true" or "false".
            batteryState = String.valueOf(isCharging(batteryStatus));
        }
    }

    /**
     Fetches the current {@link LocationContext}.
     Must be called from the constructor.
     */
    private void loadSecondaryState() {
        // Kept as the object; buildInternal converts it to its string value.
        locationContext = LocationContext.getCurrent();
    }

    /**
     Fetches the {@link LocationProvider} for the context.
     Must be called from the constructor.
     */
    private void loadPrimaryState() {
        // Uses the caller's context, not the application context that the other reads use.
        locationProvider = LocationProvider.getBestAvailable(context);
    }

    /**
     * Reads the SSID and BSSID of the current WiFi connection, if available.
     */
    private void readWifiInfo() {
        Context applicationContext = context.getApplicationContext();

        WifiManager wifiMgr = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);

        // A missing service or missing connection info leaves both WiFi fields null.
        if (wifiMgr != null) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                wifiSsid = wifiInfo.getSSID();
                wifiBssid = wifiInfo.getBSSID();
            }
        }
    }
}
