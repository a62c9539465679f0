/*
 * Keeps per-day counts for notification ids, with each day packed into a long as year*10000 +
 * month*100 + day and mapped to a map from id to count. recordNotification turns a time into a day
 * key, finds the latest day at or before it where the id was seen, then increments the id on the
 * new day. When the new day is later, it deletes the id's entry from the older day, so recording
 * moves an id forward with its count restarting at 1. writeJson and readJson convert to and from
 * an object keyed by yyyy-MM-dd strings whose values are arrays of {nid, count} objects. Both
 * directions skip empty days and non-positive counts.
 */
package ai.cyrifen.sdk.core;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCounts extends JsonModel {

  private static final String TAG = "e0";
  /**
   * Uses the device's default locale; every Date-taking method formats through it to build day
   * keys.
   */
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
  /**
   * Outer keys are packed dates. LongSparseArray keeps keys ascending, so numeric order matches
   * calendar order and index size()-1 is the newest day.
   */
  private LongSparseArray<LongSparseArray<Integer>> countsByDate;

  public NotificationCounts() {
    countsByDate = new LongSparseArray<>();
  }

  /**
   * Returns -1 for any invalid key, and callers test for a negative result. For year Y, month 03
   * and day 05 the result is Y*10000 + 305.
   */
  private static long dateKeyToLong(String dateKey) {
    if (!isValidDateKey(dateKey)) {
      return -1;
    }

    String[] parts = dateKey.split("-");
    return 10000 * Long.parseLong(parts[0]) + 100 * Integer.parseInt(parts[1]) + Integer.parseInt(parts[2]);
  }

  /**
   * Checks shape and ranges only: a year of at least four digits, a two-digit month from 01 to 12
   * and a two-digit day from 01 to 31, without matching the day to the month's length.
   */
  public static boolean isValidDateKey(String dateKey) {
    if (TextUtils.isEmpty(dateKey)) return false;
    String[] parts = dateKey.split("-");
    if (parts.length != 3) return false;
    if (parts[0].length() < 4) return false;
    if (parts[1].length() != 2) return false;
    if (parts[2].length() != 2) return false;
    try {
      if (Long.parseLong(parts[0]) < 0) return false;
      int month = Integer.parseInt(parts[1]);
      if (month < 1 || month > 12) return false;
      int day = Integer.parseInt(parts[2]);
      if (day < 1 || day > 31) return false;
      return true;
    } catch (NumberFormatException ex) {
      return false;
    }
  }

  /**
   * Reverses dateKeyToLong with month and day zero-padded, so Y*10000 + 305 becomes "Y-03-05";
   * negative input gives null.
   */
  private static String formatDateKey(long dateKey) {
    if (dateKey < 0) return null;

    long day = dateKey % 100;
    long month = (dateKey / 100) % 100;
    long year = dateKey / 10000;

    return new StringBuilder()
      .append(year).append("-").append(month < 10 ? "0" : "").append(month).append("-").append(day < 10 ? "0" : "").append(day)
      .toString();
  }

  /**
   * Deletes only the id's entry and leaves the date bucket in place, even when it becomes empty.
   * writeJson skips empty buckets.
   */
  private void removeNotification(long notificationId, long dateKey) {
    LongSparseArray<Integer> notificationCounts = countsByDate.get(dateKey);
    if (notificationCounts == null || notificationCounts.size() == 0) return;
    notificationCounts.delete(notificationId);
  }

  /**
   * Finds the latest day up to and including this date's day.
   */
  public String getMostRecentDate(long notificationId, Date date) {
    String dateKey = DATE_FORMAT.format(date);
    return getMostRecentDateForNotificationId(notificationId, dateKey);
  }

  @Override public JSONObject writeJson() {
    JSONObject obj = new JSONObject();

    int countsByDateLen = countsByDate.size();
    long date;
    LongSparseArray<Integer> values;

    for (int i = 0; i < countsByDateLen; i++) {
      date = countsByDate.keyAt(i);
      values = countsByDate.get(date);

      // Empty days, which removeNotification can leave behind, produce no key.
      if (values == null || values.size() == 0) continue;

      JSONArray array = new JSONArray();
      int valuesLen = values.size();
      long notificationId;
      JSONObject mapping;
      int count;

      for (int j = 0; j < valuesLen; j++) {
        notificationId = values.keyAt(j);
        count = values.get(notificationId);
        // Non-positive counts are dropped, matching the filter in readJson.
        if (count <= 0) continue;

        mapping = new JSONObject();
        try {
          mapping.put("nid", notificationId);
          mapping.put("count", count);
        } catch (JSONException ex) {
          CyrifenLogger.log("JSON_ERROR", TAG + ".toJson(): " + ex.getMessage());
          ex.printStackTrace();
        }
        // If a put threw, the mapping lacks a field and is skipped.
        if (mapping.length() != 2) continue;
        array.put(mapping);
      }

      // A day whose counts were all non-positive produces no key.
      if (array.length() == 0) continue;


      try {
        obj.put(formatDateKey(date), array);
      } catch (JSONException ex) {
        CyrifenLogger.log("JSON_ERROR", TAG + ".toJson(): " + ex.getMessage());
        ex.printStackTrace();
      }
    }

    return obj;
  }

  @Override public void readJson(JSONObject obj) {
    CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".update()");
    // Replaces all state, so a read is a full reload rather than a merge.
    countsByDate = new LongSparseArray<>();

    Iterator<String> dateKeys = obj.keys();
    String dateKey;
    long date;
    LongSparseArray<Integer> notificationCounts;
    JSONArray dateNotifications;
    int dateNotificationsLen;
    JSONObject mapping;
    long notificationId;
    int count;

    while (dateKeys.hasNext()) {
      CyrifenLogger.log("SDK_FLOW", "-- Starting an iteration");

      // Store the date in `date` and skip unparseable dates
      dateKey = dateKeys.next();
      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "dateKey = " + dateKey);
      date = dateKeyToLong(dateKey);
      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "date = " + date);
      // Keys that fail isValidDateKey come back as -1 and are skipped.
      if (date < 0) {
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "=> Unparsable date key, skipping to next date");
        continue;
      }

      dateNotifications = obj.optJSONArray(dateKey);
      if (dateNotifications == null || dateNotifications.length() == 0) {
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "=> No mappings available, skipping to next date");
        continue;
      }

      notificationCounts = new LongSparseArray<>();

      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Going to iterate all notificationId => count mappings");
      dateNotificationsLen = dateNotifications.length();
      for (int i = 0; i < dateNotificationsLen; i++) {
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "... i = 0");
        mapping = dateNotifications.optJSONObject(i);
        if (mapping == null) {
          CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "... mapping is invalid, skipping to next one");
          continue;
        }

        // optLong returns 0 for a missing or non-numeric nid, so id 0 can never be loaded.
        notificationId = mapping.optLong("nid");
        if (notificationId == 0) {
          CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "... notificationId is unusable, skipping to next one");
          continue;
        }

        // optInt likewise returns 0 for a missing or non-numeric count.
        count = mapping.optInt("count");
        if (count <= 0) {
          CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "... count is <= 0, skipping to next one");
          continue;
        }

        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Found a mapping (" + notificationId + ", " + count + "), using it");
        // A nid repeated within one day keeps its last count.
        notificationCounts.put(notificationId, count);
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "=> Used, continuing with next one");
      }
      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Done looping, found " + notificationCounts.size() + " notifications");

      // A day with no usable mappings is left out, so no empty day is loaded.
      if (notificationCounts.size() == 0) {
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "=> No valid mappings, skipping to next date");
        continue;
      }

      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Adding all mappings to the date");
      countsByDate.put(date, notificationCounts);
      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "=> Done with this date, continuing with next date");
    }
    CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Done with dates");

    CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".update()");
  }

  /**
   * Sums every id's count for the day, so {7: 2, 9: 1} gives 3. Invalid keys and empty days give
   * 0.
   */
  public int getTotalCountForDate(String dateKey) {
    long date = dateKeyToLong(dateKey);

    if (date < 0) return 0;

    LongSparseArray<Integer> notificationCounts = countsByDate.get(date);
    if (notificationCounts == null || notificationCounts.size() == 0) return 0;

    int count = 0;
    int notificationCountsLen = notificationCounts.size();
    for (int i = 0; i < notificationCountsLen; i++) {
      count += notificationCounts.get(notificationCounts.keyAt(i));
    }

    return count;
  }

  public int getTotalCountForDate(Date date) {
    return getTotalCountForDate(DATE_FORMAT.format(date));
  }

  /**
   * Walks days from newest to oldest and returns the first day not after dateKey where the id has
   * a positive count, formatted as yyyy-MM-dd. Returns null if dateKey is invalid or no such day
   * exists.
   */
  public String getMostRecentDateForNotificationId(long notificationId, String dateKey) {
    CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".getMostRecentDateForNotificationId()");

    long date = dateKeyToLong(dateKey);

    CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "sinceDate = " + dateKey);
    if (date < 0) {
      CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".getMostRecentDateForNotificationId()");
      return null;
    }

    CyrifenLogger.log("SDK_FLOW", "Iterating over dates");
    LongSparseArray<Integer> notificationCounts;
    for (int i = countsByDate.size() - 1; i >= 0; i--) {
      long loopDate = countsByDate.keyAt(i);
      CyrifenLogger.log("SDK_FLOW", "loopDate = " + loopDate);
      if (loopDate > date) {
        CyrifenLogger.log("SDK_FLOW", "loopDate > date => Continuing");
        continue;
      }

      notificationCounts = countsByDate.get(loopDate);
      if (notificationCounts == null) {
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "notificationCounts is null");
        return null;
      }
      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "notificationCounts = " + notificationCounts.toString());

      // Needed before the comparison below: get returns null for an absent id, and unboxing that
      // null would throw.
      if (notificationCounts.indexOfKey(notificationId) < 0) continue;
      if (notificationCounts.get(notificationId) <= 0) continue;

      CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Returning " + formatDateKey(loopDate));
      CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".getMostRecentDateForNotificationId()");
      return formatDateKey(loopDate);
    }

    CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Returning null");

    CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".getMostRecentDateForNotificationId()");

    return null;
  }

  // `sinceDate` is the most recent date for this notification, as returned by getMostRecentDate()
  public boolean incrementCount(long notificationId, String dateKey, String sinceDate) {
    // A null or invalid sinceDate converts to -1, so any valid date passes the next check and the
    // removal below finds no day.
    long date = dateKeyToLong(dateKey);
    if (date < 0) return false;

    long sinceDateLong = dateKeyToLong(sinceDate);
    // Refuses to count on a day earlier than the id's known latest day.
    if (date < sinceDateLong) return false;

    LongSparseArray<Integer> notificationCounts = countsByDate.get(date);

    if (notificationCounts == null) {
      notificationCounts = new LongSparseArray<>();
      notificationCounts.put(notificationId, 1);
    } else if (notificationCounts.indexOfKey(notificationId) < 0) {
      notificationCounts.put(notificationId, 1);
    } else {
      notificationCounts.put(notificationId, notificationCounts.get(notificationId) + 1);
    }

    // Needed when the day's map was just created; for an existing map it stores the same object
    // again.
    countsByDate.put(date, notificationCounts);

    // For example, id 7 with count 2 on day A, recorded on a later day B, ends with 7→1 on B and
    // no entry for 7 on A.
    if (date > sinceDateLong) removeNotification(notificationId, sinceDateLong);

    return true;
  }

  /**
   * The lookup searches up to this same day, so sinceDate is never later than dateKey here and the
   * order check in incrementCount passes.
   */
  public boolean recordNotification(long notificationId, Date time) {
    String dateKey = DATE_FORMAT.format(time);
    String latestNotificationForId = getMostRecentDate(notificationId, time);

    return incrementCount(notificationId, dateKey, latestNotificationForId);
  }

  /**
   * countsByDate is first assigned inside readJson, so this constructor relies on that call.
   */
  public NotificationCounts(JSONObject obj) {
    readJson(obj);
  }
}
