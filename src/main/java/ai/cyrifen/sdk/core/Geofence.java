/*
 * Holds one geofence as a centre point with a radius, plus an optional polygon and a
 * pipe-separated string of nids, and converts it to and from org.json objects. toJson writes each
 * field under a key made of logTag, a dot and the field name, and fromJson reads the same keys
 * back, so the two must change together. The Gson names on the fields are a separate mapping that
 * leaves out createdAt. parsePolygon and polygonToJson move the polygon between nested arrays,
 * containsLocation tests a location against the circle only, and getNidArray turns nids into
 * numbers.
 */
package ai.cyrifen.sdk.core;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Geofence implements JsonSerializable2
{
    @SerializedName("id")
    private String id;

    @SerializedName("lat")
    private Double latitude;

    @SerializedName("lng")
    private Double longitude;

    @SerializedName("nids")
    private String nids;

    @SerializedName("polygon")
    private Double[][] polygon;

    @SerializedName("radius")
    private int radius;

    /**
     * Transient, so Gson leaves it out; only toJson and fromJson carry it, as epoch milliseconds.
     */
    private transient Date createdAt;

    private static final String logTag = "CyrifenGeofence";

    public Geofence()
    {
    }

    public Geofence(String id, Double latitude, Double longitude, String nids, Double[][] polygon, int radius) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.nids = nids;
        this.polygon = polygon;
        this.radius = radius;
    }

    /**
     * Returns null for null or empty text and throws JSONException for text that is not a JSON
     * object. Each field is set only when its key is present, so a missing key leaves the default
     * of a new Geofence: null for objects and 0 for the radius.
     */
    static public Geofence fromJson(String jsonText) throws JSONException
    {
        if (jsonText == null || jsonText.isEmpty()) {
            return null;
        }

        Geofence gf;
        JSONObject jsonObject = new JSONObject(jsonText);

        gf = new Geofence();

        gf.id = jsonObject.has(logTag + ".id") ? jsonObject.getString(logTag + ".id") : gf.id;
        gf.latitude = jsonObject.has(logTag + ".latitude") ? Double.valueOf(jsonObject.getDouble(logTag + ".latitude")) : gf.latitude;
        gf.longitude = jsonObject.has(logTag + ".longitude") ? Double.valueOf(jsonObject.getDouble(logTag + ".longitude")) : gf.longitude;
        gf.nids = jsonObject.has(logTag + ".nids") ? jsonObject.getString(logTag + ".nids") : gf.nids;
        gf.polygon = jsonObject.has(logTag + ".polygon") ? parsePolygon(jsonObject.getJSONArray(logTag + ".polygon")) : gf.polygon;
        gf.radius = jsonObject.has(logTag + ".radius") ? jsonObject.getInt(logTag + ".radius") : gf.radius;
        // createdAt also stays null when the key holds JSON null; otherwise the long is read as
        // milliseconds since the epoch.
        gf.createdAt = jsonObject.has(logTag + ".createdAt") && !jsonObject.isNull(logTag + ".createdAt") ? new Date(jsonObject.getLong(logTag + ".createdAt")) : gf.createdAt;

        return gf;
    }

    /**
     * Builds a rectangular array whose width is the length of the first row. Shorter rows leave
     * trailing nulls, longer rows are cut, and empty rows stay all null; for [[1,2],[3],[4,5,6]]
     * the result is [[1.0,2.0],[3.0,null],[4.0,5.0]]. A missing or empty outer array or first row
     * yields null. So does any row that is not an array, or any element that cannot be read as a
     * double.
     */
    private static Double[][] parsePolygon(JSONArray jsonArrayPolygon) {
        JSONArray jsonArray0;
        if (jsonArrayPolygon == null) {
            return null;
        }

        int rows = jsonArrayPolygon.length();
        if (rows == 0) {
            return null;
        }

        try {
            jsonArray0 = jsonArrayPolygon.getJSONArray(0);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", logTag + ".fromJson(): " + e.getMessage());
            return null;
        }

        if (jsonArray0 == null) {
            return null;
        }

        int cols = jsonArray0.length();
        if (cols == 0) {
            return null;
        }

        Double[][] polygon = new Double[rows][cols];

        for (int r = 0; r < rows; r++) {

            JSONArray ja;

            try {
                ja = jsonArrayPolygon.getJSONArray(r);
            } catch (JSONException e) {
                Logger.log("JSON_ERROR", logTag + ".fromJson(): " + e.getMessage());
                return null;
            }

            if (ja == null || ja.length() == 0) {
                continue;
            }

            for (int c = 0; c < Math.min(ja.length(), cols); c++) {
                try {
                    polygon[r][c] = ja.getDouble(c);
                } catch (JSONException e) {
                    Logger.log("JSON_ERROR", logTag + ".fromJson(): " + e.getMessage());
                    return null;
                }
            }
        }

        return polygon;
    }

    /**
     * org.json drops a key that is put with a null value, so null fields are left out and fromJson
     * then keeps its default. A JSONException is logged, and the object is returned holding only
     * the fields put before the failure.
     */
    @Override
    public JSONObject toJson()
    {
        JSONObject jsonGeofence = new JSONObject();
        try {
            jsonGeofence.put(logTag +".id", this.id);
            jsonGeofence.put(logTag +".latitude", this.latitude);
            jsonGeofence.put(logTag +".longitude", this.longitude);
            jsonGeofence.put(logTag +".nids", this.nids);
            jsonGeofence.put(logTag +".polygon", polygonToJson(this.polygon));
            jsonGeofence.put(logTag +".radius", this.radius);
            jsonGeofence.put(logTag +".createdAt", this.createdAt == null ? null : this.createdAt.getTime());
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", logTag + ".getJson(): " + e.getMessage());
            e.printStackTrace();
        }

        return jsonGeofence;
    }

    /**
     * Writes each row as its own array and keeps rows of differing length as they are. A null
     * polygon gives null, so toJson omits the key.
     */
    private static JSONArray polygonToJson(Double[][] polygon) {
        if (polygon == null) {
            return null;
        }

        JSONArray rows = new JSONArray();
        for (int r = 0; r < polygon.length; r++) {
            JSONArray cols = new JSONArray();
            for (int c = 0; c < polygon[r].length; c++) {
                cols.put(polygon[r][c]);
            }

            rows.put(cols);
        }

        return rows;
    }

    /**
     * Only the centre and radius take part; the polygon is ignored. The haversine call takes
     * longitude before latitude for each point, and a distance equal to the radius counts as
     * inside.
     */
    public boolean containsLocation(Location location) {
        double distance = DistanceUtils.haversineDistance(this.longitude,
                                                          this.latitude,
                                                          location.getLongitude(),
                                                          location.getLatitude()
        );

        boolean contains = distance <= this.radius;
        Logger.log("GEOFENCE", "Checking if geofence "
                + this.id
                + " [ " + this.latitude + " | " + this.longitude + " ; "
                + "" + "r = " + this.radius + "] "
                + "contains location [ "
                + location.getLatitude() + " | "
                + location.getLongitude() + " ] "
                + "=> " + (contains ? "YES" : "NO")
                + " (distance = " + distance + " )");

        return contains;
    }

    /**
     * Splits nids on '|', which is escaped because split takes a regex, and keeps in order only
     * the parts that parse as longs. "12|abc||34" gives [12, 34], and null or empty nids give an
     * empty array.
     */
    public Long[] getNidArray() {
        if (TextUtils.isEmpty(this.nids)) {
            return new Long[0];
        }
        String[] splits = this.nids.split("\\|");
        ArrayList<Long> nidArray = new ArrayList<>();
        for (String nid : splits) {
            try {
                Long l = Long.parseLong(nid);
                nidArray.add(l);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }
        return nidArray.toArray(new Long[0]);
    }


    /** GETTERS / SETTERS **/

    public String getId()
    {
        return id;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    /**
     * Formats the centre and radius for log text, with the radius labelled in metres.
     */
    public String describe()
    {
        return "[ " + this.latitude + ", " + this.longitude + " , r = " + this.radius + "m]";
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public String getNids() {
        return nids;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the toJson form, so it shows the prefixed keys rather than the Gson names.
     */
    @Override
    public String toString()
    {
        return this.toJson().toString();
    }

}
