package ai.cyrifen.sdk.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedule for one notification. Only fromStoredJson fills timeIntervals, so a schedule from
 * parseFromServer has none and isActiveAt returns true for every date.
 */
public class NotificationSchedule extends JsonModel {

	private long notificationId;
	private String data;
	private String  title;
	private String  message;
	private ArrayList<TimeInterval> timeIntervals;
	private  String brandColour;
	private long frequency;
	private static final String TAG = "d0";

	// Parse the timings to compute consecutive TimeIntervals
	private static ArrayList<TimeInterval> parseTimings(JSONObject json) {
		JSONArray timings = JsonModel.getJSONArray(json, "timings", new JSONArray());

		ArrayList<TimeInterval> timeIntervals = new ArrayList<>();
		for (int i = 0; i < timings.length(); i++) {
			JSONObject timing;
			try {
				timing = timings.getJSONObject(i);
				int day = JsonModel.getInt(timing, "day", -1);

				if (day < 1 || day > 7) {
					// Not an acceptable day of the week
					continue;
				}

				// Retrieve the day of the week from the DayOfWeek enum
				DayOfWeek dow = DayOfWeek.values()[day - 1]; // remove 1 because of index origin

				ArrayList<Integer> hours = JsonModel.getIntList(timing, "hours", new ArrayList<Integer>());
				if (hours.isEmpty()) {
					// No hours given for this day
					continue;
				}

				// Sort the array of hours
				Collections.sort(hours);

				int intervalStart = hours.get(0);
				int intervalEnd = hours.get(0);

				// Loop on all the hours and pack TimeInterval with consecutive hours
				for (int j = 1; j < hours.size(); j++) {
					int thisHour = hours.get(j);
					int diff = thisHour - intervalEnd;
					// A repeated hour leaves the current interval unchanged.
					if (diff == 0) {
						continue;
					} else {
						if (diff == 1) {
							intervalEnd = thisHour;
						} else {
							// We create a TimeInterval
							timeIntervals.add(new TimeInterval(dow, intervalStart, intervalEnd));
							intervalStart = intervalEnd = thisHour;
						}
					}
				}
				// Closes the last run, which the loop never adds. Every accepted day therefore
				// yields at least one interval.
				timeIntervals.add(new TimeInterval(dow, intervalStart, intervalEnd));

			} catch (JSONException e) {
				CyrifenLogger.log("JSON_ERROR", TAG + ".parseServerTimings(): " + e.getMessage());
				e.printStackTrace();
			}
		}
		return timeIntervals;
	}

	public static NotificationSchedule parseFromServer(JSONObject json) {
		NotificationSchedule n = new NotificationSchedule();
		try {
			// A missing or non-numeric nid leaves the id at 0, because Long.parseLong throws
			// NumberFormatException for null too. The other fields are still read.
			n.notificationId = Long.parseLong(getString(json, "nid"));
		} catch (NumberFormatException e) {
			CyrifenLogger.log("ERROR", "Error parsing " + TAG + ".notificationID from server JSON: " + e.getMessage());
		}
		n.data = JsonModel.getString(json, "data");
		n.title = JsonModel.getString(json, "title");
		n.message = JsonModel.getString(json, "message");
        n.brandColour = JsonModel.getStringOrDefault(json,"brand_color","#000000");

		// The literal text "null" is treated like an absent colour and falls back to black.
		if (TextUtils.isEmpty(n.brandColour) || "null".equals(n.brandColour)) {
			n.brandColour = "#000000";
		}
		return n;
	}

	public static NotificationSchedule fromStoredJson(JSONObject json) {
		NotificationSchedule n = new NotificationSchedule();
		n.notificationId = JsonModel.getInt(json, "nid", 0);
		n.data = JsonModel.getString(json, "data");
		n.title = JsonModel.getString(json, "title");
		n.message = JsonModel.getString(json, "message");
		n.brandColour = JsonModel.getString(json, "brand_color");
		// Frequency is 1 when the key is absent.
		n.frequency = JsonModel.getInt(json, "frequency", 1);
		n.timeIntervals = parseTimings(json);
		return n;
	}

	public NotificationSchedule() {
	}

	public String getMessage() {
		return message;
	}

	public long getNotificationId() {
		return notificationId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public JSONObject writeJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("notification_id", notificationId);
			json.put("data", data);
			json.put("title", title);
			json.put("message", message);
			json.put("brand_colour", brandColour);
			json.put("frequency", frequency);
			json.put("time_intervals", toJsonArray(timeIntervals));
		} catch (JSONException e) {
			CyrifenLogger.log("JSON_ERROR", TAG + ".toJson(): " + e.getMessage());
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void readJson(JSONObject jsonObject) {
		// A missing key keeps the field's current value.
		notificationId = getLong(jsonObject, "notification_id", notificationId);
		data = getStringOrDefault(jsonObject, "data", data);
		title = getStringOrDefault(jsonObject, "title", title);
		message = getStringOrDefault(jsonObject, "message", message);
		brandColour = getStringOrDefault(jsonObject, "brand_colour", brandColour);
		frequency = getLong(jsonObject, "frequency", frequency);
		timeIntervals = getList(jsonObject, "time_intervals", timeIntervals, TimeInterval.class);
	}

	public String getBrandColour() {
		return brandColour;
	}

	/**
	 * No intervals means the schedule is active at every hour. Otherwise an interval of the given
	 * day must contain the hour.
	 */
	public boolean isActiveAtHour(DayOfWeek day, int hour) {
		if (timeIntervals == null || timeIntervals.size() == 0) {
			return true;
		}

		for (TimeInterval m : timeIntervals) {
			if (m.containsHour(day, hour))
				return true;
		}

		return false;
	}

	public boolean isActiveAt(Date date) {
		if (timeIntervals == null || timeIntervals.size() == 0) {
			// If no time intervals are specified -> notification should be shown always
			return true;
		}

		// Find the hour of the day in the default time zone
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// HOUR_OF_DAY is 0..23, so 23:30 checks hour 23. DAY_OF_WEEK runs from SUNDAY (1), DayOfWeek
		// from MONDAY.
		return this.isActiveAtHour(DayOfWeek.values()[(cal.get(Calendar.DAY_OF_WEEK) + 5) % 7], cal.get(Calendar.HOUR_OF_DAY));
	}

	public String getData() {
		return data;
	}

	public long getFrequency() {
		return frequency;
	}
}
