package ai.cyrifen.sdk.core;

import android.location.Location;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One logged location: where, when, the ad id it belongs to and the device details. An event
 * read back from the database is made from its creation date and its stored JSON (the label),
 * which the getters read back.
 */
class Event implements SdkEvent {

    private static final String tag = "Event";

    private final Date createdAt;
    private LocationSnapshot location;
    private String adId;
    private boolean adTrackingLimited;
    private InformationFields information;
    private ActivityInfo activity;
    private String label;

    Event(Location location, AdvertisingIdClient.Info adInfo, InformationFields information, ActivityInfo activity) {
        this.createdAt = new Date();
        this.location = location == null ? null : new LocationSnapshot(location);
        this.adId = adInfo == null ? null : adInfo.getId();
        this.adTrackingLimited = adInfo != null && adInfo.isLimitAdTrackingEnabled();
        this.information = information;
        this.activity = activity;
    }

    Event(Date createdAt, String label) {
        this.createdAt = createdAt;
        this.label = label;
    }

    @Override
    public JSONObject toJson() {
        if (label != null) {
            try {
                return new JSONObject(label);
            } catch (JSONException e) {
                Logger.log("JSON_ERROR", tag + ".toJson(): " + e.getMessage());
                return new JSONObject();
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", adId);
            json.put("limit_ad_tracking", adTrackingLimited);
            json.put("created_at", createdAt.getTime());
            if (location != null) {
                json.put("latitude", location.getLatitude());
                json.put("longitude", location.getLongitude());
                json.put("horizontal_accuracy", location.getHorizontalAccuracy());
                json.put("altitude", location.getAltitude());
                json.put("speed", location.getSpeed());
                json.put("course", location.getCourse());
                json.put("timestamp", location.getTimeStampSecs());
            }
            if (information != null) {
                json.put("manufacturer", information.getManufacturer());
                json.put("model", information.getModel());
                json.put("os", information.getOperatingSystem());
                json.put("is_charging", information.getCharging());
                json.put("carrier_name", information.getCarrierName());
                json.put("wifi_ssid", information.getWifiSsid());
                json.put("wifi_bssid", information.getWifiBssid());
                json.put("connection_type", information.getConnectionType());
                json.put("location_method", information.getLocationProvider() == null ? null : information.getLocationProvider().getValue());
                json.put("location_context", information.getLocationContext() == null ? null : information.getLocationContext().getValue());
            }
            if (activity != null) {
                json.put("activity", activity.getType());
                json.put("activity_confidence", activity.getConfidence());
            }
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", tag + ".toJson(): " + e.getMessage());
        }
        return json;
    }

    @Override
    public LocationSnapshot getLocation() {
        if (location == null && label != null) {
            JSONObject json = toJson();
            location = new LocationSnapshot();
            location.setLatitude(json.optDouble("latitude"));
            location.setLongitude(json.optDouble("longitude"));
            location.setHorizontalAccuracy((float) json.optDouble("horizontal_accuracy"));
            location.setAltitude(json.optDouble("altitude"));
            location.setSpeed((float) json.optDouble("speed"));
            location.setCourse((float) json.optDouble("course"));
            location.setTimeStampSecs(json.optLong("timestamp"));
        }
        return location;
    }

    @Override
    public Date getDate() {
        return createdAt;
    }

    @Override
    public InformationFields getInformationFields() {
        return information;
    }

    /**
     * The JSON kept in the database for this event.
     */
    @Override
    public String getLabel() {
        return label != null ? label : toJson().toString();
    }

    @Override
    public String getDescription() {
        LocationSnapshot snapshot = getLocation();
        return snapshot == null ? "Event" : "Event [ " + snapshot.getLatitude() + " | " + snapshot.getLongitude() + " ]";
    }

    /**
     * Whether the location was taken in the foreground or the background.
     */
    @Override
    public LocationContext getEventType() {
        if (information != null) {
            return information.getLocationContext();
        }
        return LocationContext.fromValue(toJson().optString("location_context", null));
    }
}
