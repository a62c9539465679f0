/*
 * Holds tracking settings and builds them from three sources: defaults(), a locally saved JSON
 * object, or the server's app settings. fromServerSettings starts from the defaults, lets a
 * vendor-prefixed key win on DeviceVendor.SAMSUNG devices, and scales the interval values by fixed
 * factors. fromJson instead reads values as stored and throws JSONException for a present key of
 * the wrong type. toString is the toJson text, which fromJsonString can read back.
 */
package ai.cyrifen.sdk.core;

import model.DeviceVendor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking settings. fromJson and toJson share the "cyrifen_*" keys used for local persistence,
 * while fromServerSettings reads a different key set sent by the server.
 */
public class SdkSettings {

    private static final String tag = "j";

    /**
     * Detected once when the class loads, and every vendor check compares against this value.
     */
    private static final DeviceVendor vendor = DeviceVendor.detect();

    /**
     * Starts as an empty list from the no-arg constructor, which the full constructor also calls
     * first.
     */
    private List<UrlWithHeaders> endpoints;
    private boolean sdkEnabled;
    private long locationInterval;
    private long fastestLocationInterval;
    private long transmissionInterval;
    private long maxWaitTime;
    private long smallestDisplacement;
    private long locationRestartTimeout;
    private int maxNotificationsPerDay;
    private int geofenceRadius;
    /**
     * These starting values matter only for the no-arg constructor, because the full constructor
     * and fromJson assign both counts. loggingEnabled is assigned only in fromJson, so every other
     * path leaves it false.
     */
    private int maxConsentRefuseCount = 3;
    private int maxPermissionRefuseCount = 2;
    private boolean loggingEnabled = false;

    public SdkSettings() {
        this.endpoints = new ArrayList<>();
    }

    // On Samsung devices a Samsung-prefixed key overrides the plain key
    private static int readInt(JSONObject json, String key, int defaultValue) {
        if (isSamsung() && json.has(DeviceVendor.SAMSUNG.prefix + key)) {
            // If the prefixed key exists but is not a number, optInt returns defaultValue, not the
            // plain key's value.
            return json.optInt(DeviceVendor.SAMSUNG.prefix + key, defaultValue);
        }
        return json.optInt(key, defaultValue);
    }

    /**
     * Same vendor rule as readInt, applied to long values.
     */
    private static long readLong(JSONObject json, String key, long defaultValue) {
        if (isSamsung() && json.has(DeviceVendor.SAMSUNG.prefix + key)) {
            return json.optLong(DeviceVendor.SAMSUNG.prefix + key, defaultValue);
        }
        return json.optLong(key, defaultValue);
    }

    public static SdkSettings fromJsonString(String sdkSettingsAsJsonString) throws JSONException {
        return fromJson(new JSONObject(sdkSettingsAsJsonString));
    }

    public static SdkSettings fromJson(JSONObject json) throws JSONException {
        SdkSettings settings = new SdkSettings();

        // Missing keys take the values of defaults(), except that endpoints stay the empty list
        // and loggingEnabled stays false. Present keys use the throwing getters, so a string "abc"
        // under cyrifen_location_interval makes the whole call throw JSONException.
        settings.endpoints = json.has("cyrifen_endpoints") ?
                UrlWithHeaders.fromJsonString(json.getString("cyrifen_endpoints")) :
                settings.endpoints;
        settings.sdkEnabled = json.has("cyrifen_sdk_enabled") ?
                json.getBoolean("cyrifen_sdk_enabled") :
                true;
        settings.locationInterval = json.has("cyrifen_location_interval") ?
                json.getLong("cyrifen_location_interval") :
                600L;
        settings.fastestLocationInterval = json.has("cyrifen_fastest_location_interval") ?
                json.getLong("cyrifen_fastest_location_interval") :
                60L;
        settings.transmissionInterval = json.has("cyrifen_transmission_interval") ?
                json.getLong("cyrifen_transmission_interval") :
                3600L;
        settings.maxWaitTime = json.has("cyrifen_max_wait_time") ?
                json.getLong("cyrifen_max_wait_time") :
                3600000L;
        settings.smallestDisplacement = json.has("cyrifen_smallest_displacement") ?
                json.getLong("cyrifen_smallest_displacement") :
                100L;
        settings.locationRestartTimeout = json.has("cyrifen_location_restart_timeout") ?
                json.getLong("cyrifen_location_restart_timeout") :
                21600L;
        settings.geofenceRadius = json.has("current_geofence_radius") ?
                json.getInt("current_geofence_radius") :
                200;
        settings.maxNotificationsPerDay = json.has("max_notifications_per_day") ?
                json.getInt("max_notifications_per_day") :
                3;
        settings.maxConsentRefuseCount = json.has("max_consent_refuse_count") ?
                json.getInt("max_consent_refuse_count") :
                3;
        settings.maxPermissionRefuseCount = json.has("max_permission_refuse_count") ?
                json.getInt("max_permission_refuse_count") :
                2;
        settings.loggingEnabled = json.has("cyrifen_logging_enabled") ?
                json.getBoolean("cyrifen_logging_enabled") :
                settings.loggingEnabled;
        return settings;
    }

    private static boolean readBoolean(JSONObject json, String key, boolean defaultValue) {
        if (isSamsung() && json.has(DeviceVendor.SAMSUNG.prefix + key)) {
            return json.optBoolean(DeviceVendor.SAMSUNG.prefix + key, defaultValue);
        }
        return json.optBoolean(key, defaultValue);
    }

    /**
     * Starts from defaults(), so any key the server omits keeps its default. Endpoints and
     * loggingEnabled are never read here and stay an empty list and false.
     */
    public static SdkSettings fromServerSettings(JSONObject appSettings) {
        SdkSettings sdkSettings = SdkSettings.defaults();

        Logger.log(Logger.EMPTY_TAG, "Using " + (isSamsung() ? "Samsung" : "default") + " settings from server.");

        sdkSettings.sdkEnabled = readBoolean(appSettings, "tracking", sdkSettings.sdkEnabled);

        // The default is divided before the read and the result multiplied after it, so a missing
        // key gives back the default: 600 / 60 = 10, and 10 * 60 = 600. A server value of 15
        // becomes 900. maxWaitTime uses 60000 instead, so a server value of 30 becomes 1800000.
        sdkSettings.locationInterval = readLong(appSettings, "location_interval", sdkSettings.locationInterval / 60L) * 60L;
        sdkSettings.fastestLocationInterval = readLong(appSettings, "fastest_location_interval", sdkSettings.fastestLocationInterval / 60L) * 60L;
        sdkSettings.transmissionInterval = readLong(appSettings, "transmission_interval", sdkSettings.transmissionInterval / 60L) * 60L;
        sdkSettings.maxWaitTime = readLong(appSettings, "maximum_wait_time", sdkSettings.maxWaitTime / 60000L) * 60000L;
        // smallestDisplacement and the int fields below are used as sent, without scaling.
        sdkSettings.smallestDisplacement = readLong(appSettings, "small_displacement", sdkSettings.smallestDisplacement);
        sdkSettings.locationRestartTimeout = readLong(appSettings, "location_restart_timeout", sdkSettings.locationRestartTimeout / 60L) * 60L;
        sdkSettings.geofenceRadius = readInt(appSettings, "current_geofence_radius", sdkSettings.geofenceRadius);
        sdkSettings.maxNotificationsPerDay = readInt(appSettings, "max_notifications_per_consumer", sdkSettings.maxNotificationsPerDay);
        sdkSettings.maxConsentRefuseCount = readInt(appSettings, "screen_gdpr_repeat", sdkSettings.maxConsentRefuseCount);
        sdkSettings.maxPermissionRefuseCount = readInt(appSettings, "screen_always_repeat", sdkSettings.maxPermissionRefuseCount);

        return sdkSettings;
    }

    /**
     * The argument order follows the constructor, so the last four values are geofence radius 200,
     * notifications per day 3, consent refusals 3 and permission refusals 2.
     */
    public static SdkSettings defaults() {
        return new SdkSettings(
                true,
                600L,
                60L,
                3600L,
                3600000L,
                100L,
                21600L,
                200,
                3,
                3,
                2);
    }

    private static boolean isSamsung() {
        return DeviceVendor.SAMSUNG == vendor;
    }

    /**
     * Each call appends another entry with no check for an existing one, so two calls list the
     * same endpoint twice.
     */
    public void addDefaultEndpoint() {
        UrlWithHeaders endpoint = UrlWithHeaders.builder("https://app.tracking.example/api/1/track").build();
        endpoints.add(endpoint);
    }

    /**
     * Returns the field itself, so changes made through the returned list alter these settings.
     */
    public List<UrlWithHeaders> getEndpoints() {
        return endpoints;
    }

    public long getFastestLocationInterval() {
        return fastestLocationInterval;
    }

    /**
     * Endpoints go out through UrlWithHeaders.toJsonString and come back in fromJson through
     * getString and UrlWithHeaders.fromJsonString. A JSONException stops filling at that key, and
     * the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("cyrifen_endpoints", UrlWithHeaders.toJsonString(endpoints));
            json.put("cyrifen_sdk_enabled", sdkEnabled);
            json.put("cyrifen_location_interval", locationInterval);
            json.put("cyrifen_fastest_location_interval", fastestLocationInterval);
            json.put("cyrifen_transmission_interval", transmissionInterval);
            json.put("cyrifen_max_wait_time", maxWaitTime);
            json.put("cyrifen_smallest_displacement", smallestDisplacement);
            json.put("cyrifen_location_restart_timeout", locationRestartTimeout);
            json.put("current_geofence_radius", geofenceRadius);
            json.put("max_notifications_per_day", maxNotificationsPerDay);
            json.put("max_consent_refuse_count", maxConsentRefuseCount);
            json.put("max_permission_refuse_count", maxPermissionRefuseCount);
            json.put("cyrifen_logging_enabled", loggingEnabled);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", tag + ".getJson(): " + e.getMessage());
        }

        return json;
    }

    public long getLocationInterval() {
        return locationInterval;
    }

    public long getLocationRestartTimeout() {
        return locationRestartTimeout;
    }

    public int getMaxNotificationsPerDay() {
        return maxNotificationsPerDay;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public long getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public long getTransmissionInterval() {
        return transmissionInterval;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public SdkSettings(boolean sdkEnabled,
            long locationInterval,
            long fastestLocationInterval,
            long transmissionInterval,
            long maxWaitTime,
            long smallestDisplacement,
            long locationRestartTimeout,
            int geofenceRadius,
            int maxNotificationsPerDay,
            int maxConsentRefuseCount,
            int maxPermissionRefuseCount) {
        // this() runs first so endpoints is an empty list; loggingEnabled is not a parameter and
        // keeps its false initial value.
        this();
        this.sdkEnabled = sdkEnabled;
        this.locationInterval = locationInterval;
        this.fastestLocationInterval = fastestLocationInterval;
        this.transmissionInterval = transmissionInterval;
        this.maxWaitTime = maxWaitTime;
        this.smallestDisplacement = smallestDisplacement;
        this.locationRestartTimeout = locationRestartTimeout;
        this.geofenceRadius = geofenceRadius;
        this.maxNotificationsPerDay = maxNotificationsPerDay;
        this.maxConsentRefuseCount = maxConsentRefuseCount;
        this.maxPermissionRefuseCount = maxPermissionRefuseCount;
    }
}
