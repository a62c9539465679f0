/*
 * Holds one location fix as plain fields and converts it to and from JSON. A record is built
 * either from an Android Location or by reading JSON, through fromJson or readJson on an existing
 * record; writeJson produces the JSON form with snake_case keys for the accuracy fields.
 */
package ai.cyrifen.sdk.core;

import android.location.Location;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationRecord2 extends JsonModel {

    /**
     * Prefix for the JSON error log messages.
     */
    private static final String tag = "c0";
    public String provider;
    public long timestamp;
    public double latitude;
    public double longitude;
    public double altitude;
    public float speed;
    public float bearing;
    public float horizontalAccuracy;
    public float verticalAccuracy;
    public float speedAccuracy;
    public float bearingAccuracy;


    public LocationRecord2() {}

    /**
     * Returns null both for null input and for text that is not a JSON object, logging the error
     * in the latter case.
     */
    public static LocationRecord2 fromJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            LocationRecord2 r = new LocationRecord2();
            JSONObject jsonObject = new JSONObject(jsonString);
            r.readJson(jsonObject);
            return  r;
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", tag + ".fromJson(): "+ e.getMessage());
        }
        return null;
    }


    /**
     * If a put fails, the error is logged and the object built so far is returned without the
     * remaining keys.
     */
    @Override
    public JSONObject writeJson() {

        JSONObject json = new JSONObject();
        try {
            json.put("provider", provider);
            json.put("timestamp", timestamp);
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("altitude", altitude);
            json.put("speed", speed);
            json.put("bearing", bearing);
            json.put("horizontal_accuracy", horizontalAccuracy);
            json.put("vertical_accuracy", verticalAccuracy);
            json.put("speed_accuracy", speedAccuracy);
            json.put("bearing_accuracy", bearingAccuracy);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", tag + ".toJson(): " + e.getMessage());
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each field's current value is the default, so a key missing from the JSON leaves that field
     * unchanged; on a fresh record that means null for provider and 0 for numbers.
     */
    @Override
    public void readJson(JSONObject jsonObject) {
        provider = getStringOrDefault(jsonObject, "provider", provider);
        timestamp = getLong(jsonObject, "timestamp", timestamp);
        latitude = getDouble(jsonObject, "latitude", latitude);
        longitude = getDouble(jsonObject, "longitude", longitude);
        altitude = getDouble(jsonObject, "altitude", altitude);
        speed = getFloat(jsonObject, "speed", speed);
        bearing = getFloat(jsonObject, "bearing", bearing);
        horizontalAccuracy = getFloat(jsonObject, "horizontal_accuracy", horizontalAccuracy);
        verticalAccuracy = getFloat(jsonObject, "vertical_accuracy", verticalAccuracy);
        speedAccuracy = getFloat(jsonObject, "speed_accuracy", speedAccuracy);
        bearingAccuracy = getFloat(jsonObject, "bearing_accuracy", bearingAccuracy);

    }

    /**
     * The location must not be null, because every getter is called on it without a check.
     */
    public LocationRecord2(Location location) {

        provider = location.getProvider();
        timestamp = location.getTime();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        speed = location.getSpeed();
        bearing = location.getBearing();
        horizontalAccuracy = location.getAccuracy();
        // Vertical, speed and bearing accuracy exist only from API 26; on older devices these
        // fields stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            verticalAccuracy = location.getVerticalAccuracyMeters();
            speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
            bearingAccuracy = location.getBearingAccuracyDegrees();
        }
    }

}
