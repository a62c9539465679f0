/*
 * Stores one campaign touchpoint event in Realm, with an optional group and a millisecond
 * timestamp, and serialises it to JSON. Both JSON methods return the same object. The timestamp is
 * written as an ISO-8601 UTC string through one shared formatter.
 */
package ai.cyrifen.sdk.core;

import androidx.annotation.NonNull;

import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignEvent extends RealmObject implements JsonSerializable {
    private static final String TAG = "n3";
    /**
     * Shared formatter. Its time zone is set to UTC on every toJsonCompat call before formatting,
     * so the literal 'Z' suffix matches the printed time.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);

    @NonNull
    protected String campaign;
    @NonNull
    protected String touchpoint;
    protected String group;
    /**
     * Milliseconds since the Unix epoch, as produced by Calendar.getTimeInMillis in the
     * three-argument constructor.
     */
    protected long timestampMillis;

    @NonNull
    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    @NonNull
    public String getTouchpoint() {
        return touchpoint;
    }

    public void setTouchpoint(String touchpoint) {
        this.touchpoint = touchpoint;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public long getTimestamp() {
        return timestampMillis;
    }

    public void setTimestamp(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    public CampaignEvent() {}

    public CampaignEvent(@NonNull String campaign, @NonNull String touchpoint, String group) {
        // Stamps the event with the current time at construction.
        this(campaign, touchpoint, group, Calendar.getInstance().getTimeInMillis());
    }

    public CampaignEvent(@NonNull String campaign, @NonNull String touchpoint, String group, long timestampMillis) {
        setCampaign(campaign);
        setTouchpoint(touchpoint);
        setGroup(group);
        setTimestamp(timestampMillis);
    }

    @Override
    public JSONObject toJson() {
        // Delegates so that both serialisation entry points give identical output.
        return toJsonCompat();
    }

    @Override
    public JSONObject toJsonCompat() {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("campaign", getCampaign());
            jsonObject.put("touchpoint", getTouchpoint());
            // A null group leaves the key out, because JSONObject.put removes the mapping when the
            // value is null.
            jsonObject.put("group", getGroup());
            // For example, a timestamp of 0 is written as 1970-01-01T00:00:00.000Z.
            jsonObject.put("utc_timestamp", DATE_FORMAT.format(new Date(getTimestamp())));
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", TAG + ".getJson(): " + e.getMessage());
            e.printStackTrace();
        }

        return jsonObject;
    }
}
