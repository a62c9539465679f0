/*
 * Holds the device, connectivity and location descriptors attached to one location event. Values
 * arrive as strings through create, and the provider and context strings become enums at
 * construction. After that, only the location context can change, through setLocationContext.
 */
package ai.cyrifen.sdk.core;

final class InformationFields {

    private final String manufacturer;
    private final String model;
    private final String operatingSystem;
    private final String charging;

    private final String carrierName;
    private final String wifiSsid;
    private final String wifiBssid;
    private final String connectionType;

    private final LocationProvider locationProvider;
    private LocationContext locationContext;
    /**
     * Not final but has no setter, so it keeps the value given at creation.
     */
    private ActivityInfo userActivity;

    /**
     * create takes charging before operatingSystem, unlike the field order, and passes its
     * arguments to the constructor in that same order.
     */
    static InformationFields create(String manufacturer, String model, String charging, String operatingSystem, String carrierName, String wifiSsid, String wifiBssid, String connectionType, String locationProvider, String locationContext, ActivityInfo userActivity) {
        return new InformationFields(manufacturer, model, charging, operatingSystem, carrierName, wifiSsid, wifiBssid, connectionType, locationProvider, locationContext, userActivity);
    }

    private InformationFields(String manufacturer, String model, String charging, String operatingSystem, String carrierName, String wifiSsid, String wifiBssid, String connectionType, String locationProvider, String locationContext, ActivityInfo userActivity) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.operatingSystem = operatingSystem;
        this.charging = charging;
        this.carrierName = carrierName;
        this.wifiSsid = wifiSsid;
        this.wifiBssid = wifiBssid;
        this.connectionType = connectionType;
        // Both enum conversions happen once here, so the getters return enums rather than the
        // original strings.
        this.locationProvider = LocationProvider.fromValue(locationProvider);
        this.locationContext = LocationContext.fromValue(locationContext);
        this.userActivity = userActivity;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    /**
     * Returns the context from construction until setLocationContext replaces it.
     */
    public LocationContext getLocationContext() {
        return locationContext;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public ActivityInfo getUserActivity() {
        return userActivity;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getCharging() {
        return charging;
    }

    /**
     * The only way to change a field after creation. CyrifenLocationManager uses it to replace the
     * context with the one the location arrived with.
     */
    public void setLocationContext(LocationContext locationContext) {
        this.locationContext = locationContext;
    }

    @Override
    public String toString() {
        // Labels the charging string as isCharging and prints the enums and the activity through
        // their own toString.
        return "InformationFields{" +
                "manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", operatingSystem='" + operatingSystem + '\'' +
                ", isCharging=" + charging +
                ", carrierName='" + carrierName + '\'' +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", wifiBssid='" + wifiBssid + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", locationProvider=" + locationProvider +
                ", locationContext=" + locationContext +
                ", userActivity=" + userActivity +
                '}';
    }
}
