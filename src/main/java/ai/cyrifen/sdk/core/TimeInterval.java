/*
 * Represents a run of whole hours on one day of the week, read from and written to JSON through
 * JsonModel and matched against a day and hour by containsHour.
 */
package ai.cyrifen.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeInterval extends JsonModel {

	private DayOfWeek startDay;
	private int startHour;
	private DayOfWeek endDay;
	private int endHour;

	public TimeInterval(){

	}


	@Override
	public JSONObject writeJson() {
		JSONObject obj= new JSONObject();

		try {
			obj.put("startDay",startDay);
			obj.put("startHour",startHour);
			obj.put("endDay",endDay);
			obj.put("endHour",endHour);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public void readJson(JSONObject jsonObject) {
		// Each read passes the field's current value as the fallback for its key.
		startDay = getEnum(jsonObject, "startDay", startDay, DayOfWeek.class);
		startHour = getInt(jsonObject, "startHour", startHour);
		endDay = getEnum(jsonObject, "endDay", endDay, DayOfWeek.class);
		endHour = getInt(jsonObject, "endHour", endHour);

	}

	public boolean containsHour(DayOfWeek day, int hour) {
		// Both ends are inclusive: interval 9–11 contains 9, 10 and 11 but not 12. The interval
		// lies within its start day.
		return day == startDay && ((startHour == endHour && startHour == hour) || (startHour <= hour && hour <= endHour));
	}

	/**
	 * Hours are taken as given, with no range check; if startHour is above endHour, containsHour
	 * matches no hour.
	 */
	public TimeInterval(DayOfWeek startDay, int startHour, int endHour){
		this.startDay=startDay;
		this.startHour=startHour;
		this.endHour=endHour;
	}

}
