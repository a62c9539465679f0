package ai.cyrifen.sdk.core;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A detected activity type with a confidence value. The default is UNKNOWN with confidence 0.
 */
public class ActivityInfo extends JsonModel implements Serializable {

    private static final String tag = ActivityInfo.class.getSimpleName();

    private String type;
    private int confidence;

    ActivityInfo(String activityType, int confidence) {
        this();
        this.type = activityType;
        this.confidence = confidence;
    }

    /**
     * Built from a numeric type code, with confidence fixed at 1.
     */
    ActivityInfo(int activityType) {
        this();
        this.type = ActivityType.fromInt(activityType).toString();
        this.confidence = 1;
    }

    public ActivityInfo(JSONObject json) {
        this();
        this.readJson(json);
    }

    public ActivityInfo() {
        this.type = ActivityType.UNKNOWN.toString();
        this.confidence = 0;
    }

    /**
     * Malformed JSON yields a default instance, never null.
     */
    public static ActivityInfo fromJson(final String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            return new ActivityInfo(json);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", tag + ".fromJson(): " + e.getMessage());
            return new ActivityInfo();
        }
    }

    @Override
    public JSONObject writeJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("confidence", confidence);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", e.getMessage());
        }
        return json;
    }

    @Override
    public void readJson(JSONObject json) {
        this.type = getStringOrDefault(json, "type", type);
        this.confidence = getInt(json, "confidence", confidence);
    }

    public int getConfidence() {
        return confidence;
    }

    public String getType() {
        return type;
    }
}
