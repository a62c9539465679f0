/*
 * Keeps an in-memory index of offline geofence notification schedules and a notification count
 * log, both backed by storage, and schedules the WorkManager jobs that refresh them. init must run
 * first: it opens the storage whose presence marks the class as initialised and creates the Volley
 * request queue, and most other entry points throw IllegalStateException through checkInitialised
 * otherwise. start loads the stored schedules and fetches them from the server when none are
 * indexed. A successful fetch persists the raw list and then rebuilds the index that
 * getNotificationsByIds reads, and the asynchronous result reaches the caller only through a
 * BooleanCallback.
 */
package ai.cyrifen.sdk.core;

import ai.cyrifen.sdk.data.Preferences;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import ui.callback.BooleanCallback;
import model.Endpoints;
import model.HttpMethod;
import app.tracking.sdk.util.DateFormats;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceNotificationManager {
    private static final String LOG_TAG = "f0";
    /**
     * Created by init. While it is null, fetchNotifications fails at once with a false result.
     */
    private static RequestQueue requestQueue;

    /**
     * Non-null only after init, and isInitialised uses that as the initialised flag.
     */
    private static MultiProcessStorage storage;
    /**
     * Rebuilt in full by every load or successful fetch, and null until the first one.
     */
    private static LongSparseArray<ArrayList<NotificationSchedule>> notificationsByGeofence;
    /**
     * Loaded lazily by getNotificationLog and written back only by storeNotificationLog.
     */
    private static NotificationCounts notificationLog;

    /**
     * Instance for the non-static fetch path. All other state lives in static fields.
     */
    private final static GeofenceNotificationManager INSTANCE = new GeofenceNotificationManager();

    /**
     * Start any operations sustained by the class.
     */
    public static void start() {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".start()");

        Logger.log("SDK_FLOW", "Loading offline geofence notifications");
        // Throws IllegalStateException if init has not run, because loadNotifications checks
        // initialisation.
        loadNotifications();
        // A failed parse of the stored data leaves the index as it was, so a fetch is also started
        // when the index is still null.
        if (notificationsByGeofence == null || notificationsByGeofence.size() == 0) {
            Logger.log("STORAGE", "No notifications in storage");

            Logger.log("SDK_FLOW", "Fetching offline geofence notifications from server");
            // The fetch runs asynchronously. start returns before the result, which is only
            // logged.
            INSTANCE.fetchNotifications(GeofenceNotificationManager::logFetchResult);
        }

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".start()");
    }



    /**
     * Fetches offline geofence notifications from the server and overrides the ones currently stored.
     */
    void fetchNotifications(BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".fetchNotifications()");

        // The ad ID goes into the request URL and the signed path, so no request is sent without
        // it.
        if (!AdvertisingManager.hasValidAdId()) {
            Logger.log("WARNING", "No valid ad ID, can't fetch");

            if (callback != null) {
                callback.onResult(false);
            }

            Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".fetchNotifications()");
            return;
        }

        if (requestQueue == null) {
            Logger.log("ERROR", "Failed to make API call, requestQueue is null");

            notifyResult(callback, false);

            Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".fetchNotifications()");
            return;
        }

        final GeofenceNotificationManager self = this;
        // Method 0 is Volley's GET. The URL is built from the ad_id and language_key parameters
        // from buildRequestParams.
        Request<JSONObject> getRequest = new JsonObjectRequest(
                0,
                Endpoints.geofenceNotificationsEndpoint.getUrl(buildRequestParams()),
                null,
                response -> self.onFetchResponse(callback, response),
                error -> self.onFetchError(callback, error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are signed over GET, an empty body and its MD5, and the same path the
                // URL uses. The parameters are rebuilt each time Volley asks for the headers.
                return RequestSigner.buildAuthHeaders(storage, "GET", "", RequestSigner.md5Base64(""), Endpoints.geofenceNotificationsEndpoint.getPath(buildRequestParams()));
            }
        };

        // The LOG_TAG tag lets cancelRequests cancel every pending fetch at once.
        getRequest.setTag(LOG_TAG);
        getRequest.setRetryPolicy(RequestSigner.retryPolicy);
        // Caching is off, so each fetch goes to the server.
        getRequest.setShouldCache(false);

        Logger.logRequest(HttpMethod.GET, "geofences/:ad_id/notifications/:language_key");

        requestQueue.add(getRequest);

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".fetchNotifications()");
    }

    /**
     * Any network or HTTP error reports false and leaves the stored schedules untouched.
     */
    private void onFetchError(BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.GET, "geofences/:ad_id/notifications/:language_key", error);

        notifyResult(callback, false);
    }

    private void onFetchResponse(BooleanCallback callback, JSONObject response) {
        Logger.logJsonObjectResponse(HttpMethod.GET, "geofences/:ad_id/notifications/:language_key", response, false);

        // A response without a data key counts as a failure and leaves the stored schedules
        // untouched.
        if (response == null || !response.has("data")) {
            notifyResult(callback, false);
            return;
        }

        try {
            JSONArray geofenceNotificationsJsonArray = response.getJSONArray("data");

            ArrayList<NotificationSchedule> geofenceNotifications = new ArrayList<>();
            // One malformed element throws JSONException and aborts the whole batch before
            // anything is stored or indexed.
            for (int i = 0; i < geofenceNotificationsJsonArray.length(); i++) {
                geofenceNotifications.add(NotificationSchedule.fromStoredJson(geofenceNotificationsJsonArray.getJSONObject(i)));
            }

            // Storage is written before indexing, so the persisted list and the in-memory index
            // come from the same list.
            storeNotifications(geofenceNotifications);
            indexNotifications(geofenceNotifications);

            Logger.log("SDK_FLOW", "Processed offline geofence notifications from server");

            notifyResult(callback, true);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse offline geofence notifications: " + e.getMessage());

            notifyResult(callback, false);
        }
    }

    /**
     * Null-safe callback dispatch used by the fetch result paths.
     */
    private void notifyResult(BooleanCallback callback, boolean isSuccess) {
        if (callback != null) {
            callback.onResult(isSuccess);
        }
    }

    /**
     * @param geofenceIds geofences of which to retrieve notifications
     *
     * @return The first stored notification for each of the provided geofences.
     */
    public static LongSparseArray<NotificationSchedule> getNotificationsByIds(Long[] geofenceIds) {
        if (geofenceIds == null || geofenceIds.length == 0) {
            return new LongSparseArray<>();
        }

        // Reloads from storage on every call, so the index reflects the latest persisted list.
        // Throws IllegalStateException before init.
        loadNotifications();
        if (notificationsByGeofence == null || notificationsByGeofence.size() == 0) {
            return new LongSparseArray<>();
        }

        final LongSparseArray<NotificationSchedule> foundNotifications = new LongSparseArray<>();
        // Only the first schedule of each matching list is returned, and ids with no list are
        // absent. For example, ids {5, 9} with only 5 indexed give a one-entry array.
        for (final Long geofenceId : geofenceIds) {
            final ArrayList<NotificationSchedule> candidateNotifications = notificationsByGeofence.get(geofenceId);
            if (candidateNotifications != null && !candidateNotifications.isEmpty()) {
                foundNotifications.put(geofenceId, candidateNotifications.get(0));
            }
        }

        return foundNotifications;
    }

    public static void init(Context context) {
        // On later calls only a missing request queue is recreated. Storage and the other managers
        // are set up once.
        if (!isInitialised()) {
            Logger.initialize(context);

            Logger.log("SDK_FLOW", "Initialising " + LOG_TAG);

            AdvertisingManager.initialise(context);
            UserManager.init(context);
            PeriodicSync.init(context);

            // Assigning storage marks the class as initialised for isInitialised.
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");

            requestQueue = Volley.newRequestQueue(context);
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * Index the notifications based on geofence id for quick retrieval.
     * @param geofenceNotifications The notifications list to index
     */
    private static void indexNotifications(ArrayList<NotificationSchedule> geofenceNotifications) {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".loadNotifications(ArrayList<GeofenceNotification>)");

        // Replaces the whole index with a fresh one. Schedules are grouped by getNotificationId()
        // and keep their input order within each group, so the first element of a group is the one
        // getNotificationsByIds returns.
        notificationsByGeofence = new LongSparseArray<>();

        for (final NotificationSchedule geofenceNotification : geofenceNotifications) {
            final long notificationId = geofenceNotification.getNotificationId();
            // indexOfKey is negative when the key is absent, so each key's list is created only
            // once.
            if (notificationsByGeofence.indexOfKey(notificationId) < 0) {
                notificationsByGeofence.put(notificationId, new ArrayList<>());
            }

            notificationsByGeofence.get(notificationId).add(geofenceNotification);
        }

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".loadNotifications(ArrayList<GeofenceNotification>)");
    }

    private static void logFetchResult(boolean wasSuccess) {
        Logger.log("SDK_FLOW", "Fetching " + (wasSuccess ? "succeeded" : "failed"));

        Logger.log("STORAGE", "Notifications = ");
        logStoredNotifications();
    }

    static void cancelRequests() {
        if (requestQueue != null) {
            // Cancels only requests tagged LOG_TAG, that is, the geofence notification fetches.
            requestQueue.cancelAll(LOG_TAG);
        }
    }

    /**
     * Store actual {@link NotificationSchedule} which are mapped within the {@link #notificationsByGeofence}.
     */
    private static void storeNotifications(ArrayList<NotificationSchedule> notifications) {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".storeNotifications()");

        checkInitialised();

        // The full list is stored as one JSON array string, replacing any earlier list.
        storage.putString("cyrifen_geofence_notifications", JsonModel.toJsonArray(notifications).toString());
        storage.commit();

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".storeNotifications()");
    }

    private static void checkInitialised() {
        if (!isInitialised()) {
            Logger.log("ERROR", "GeofenceNotificationManager has not yet been initialised.");
            throw new IllegalStateException("GeofenceNotificationManager has not yet been initialised.");
        }
    }

    static GeofenceNotificationManager getInstance() {
        return INSTANCE;
    }

    public static NotificationCounts getNotificationLog() {
        // Loads lazily. A missing or unparsable stored log falls back to an empty
        // NotificationCounts, so this never returns null. Before init the load throws
        // IllegalStateException.
        if (notificationLog == null) {
            loadNotificationLog();
            if (notificationLog == null) {
                notificationLog = new NotificationCounts();
            }
        }

        return notificationLog;
    }

    /**
     * Keys match the :ad_id and :language_key segments named in the logged request path.
     */
    private HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", AdvertisingManager.getAdId());
        params.put("language_key", UserManager.getLanguageTag());
        return params;
    }

    private static Constraints buildConstraints() {
        return new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }

    private static boolean isInitialised() {
        return storage != null;
    }

    private static void loadNotificationLog() {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".loadNotificationLog()");

        Logger.log("SDK_FLOW", "Checking if GeofenceNotificationManager is initialised");
        checkInitialised();
        Logger.log("SDK_FLOW", "-- Yes, it is");

        Logger.log("SDK_FLOW", "Loading notification log from storage");
        // Read from Preferences, not from the storage that holds the schedules. An empty default
        // means no log has been saved.
        String jsonString = Preferences.getString("state.geofenceNotificationLog", "");

        Logger.log("SDK_FLOW", "jsonString = " + jsonString);

        Logger.log("SDK_FLOW", "Checking if jsonString is empty");
        if (TextUtils.isEmpty(jsonString)) {
            Logger.log("STORAGE", "No notification log in storage");
            Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".loadNotificationLog()");
            return;
        }

        Logger.log("SDK_FLOW", "jsonString is not empty");

        Logger.log("SDK_FLOW", "Trying to parse the jsonString");

        try {
            JSONObject json = new JSONObject(jsonString);

            Logger.log("SDK_FLOW", "Successfully parsed it as a JSONObject");

            Logger.log("SDK_FLOW", "Trying to parse it as a GeofenceNotificationLog");

            // On a parse failure notificationLog stays null, and getNotificationLog substitutes an
            // empty log.
            notificationLog = new NotificationCounts(json);

            Logger.log("SDK_FLOW", "Successfully parsed it as a GeofenceNotificationLog");
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse notification log from storage: " + e.getMessage());
            e.printStackTrace();
        }

        Logger.log("STORAGE - DATA", notificationLog == null ? "null" : notificationLog.toString());

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".loadNotificationLog()");
    }

    private static void loadNotifications() {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".loadNotifications()");

        checkInitialised();

        String notificationsJsonString = storage.getString("cyrifen_geofence_notifications", "");

        // An empty string is the default for a missing key. In that case the index keeps its
        // previous value.
        if (notificationsJsonString == null || notificationsJsonString.isEmpty()) {
            Logger.log("STORAGE", "No offline geofence notifications in storage");

            Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".loadNotifications()");
            return;
        }

        try {
            // On a parse failure the error is logged and the previous index stays in place.
            ArrayList<NotificationSchedule> geofenceNotifications = JsonModel.parseList(new JSONArray(notificationsJsonString), new ArrayList<>(), NotificationSchedule.class);

            indexNotifications(geofenceNotifications);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse GeofenceNotifications from storage: " + e.getMessage());
            e.printStackTrace();
        }

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".loadNotifications()");
    }

    private static void logStoredNotifications() {
        if (notificationsByGeofence == null) {
            Logger.log("STORAGE - DATA", "[]");
            return;
        }

        final StringBuilder stringBuilder = new StringBuilder("[");
        for (int i = 0; i < notificationsByGeofence.size(); i++) {
            // Each entry is the toString of the whole schedule list for one key.
            final String currentNotificationString = notificationsByGeofence.get(notificationsByGeofence.keyAt(i)).toString();

            // Stops once the text would reach 1000 characters. For example, at length 990 a
            // 9-character entry gives 990+9+3=1002, so it and every later entry are left out.
            if (stringBuilder.length() + currentNotificationString.length() + 3 >= 1000) {
                break;
            }

            stringBuilder.append(", ").append(currentNotificationString);
        }
        stringBuilder.append("]");

        Logger.log("STORAGE - DATA", stringBuilder.toString());
    }

    static void schedule() {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".schedule()");

        checkInitialised();

        // Cancels any earlier job with this tag, so only one pending one-time job remains.
        final WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWorkByTag("cyrifen_sync_settings_work");
        // Delay until the stored sync time. For example, a sync time 2 hours ahead gives 7,200,000
        // ms.
        final long delay = PeriodicSync.getSyncTime("cyrifen_geofences_notifications_sync_millis") - System.currentTimeMillis();
        // A sync time that has passed or equals now falls back to 86,400,000 ms, one day.
        final long operationDelay = delay > 0 ? delay : 86400000L;
        Logger.log(Logger.EMPTY_TAG, LOG_TAG + " should trigger around " + DateFormats.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis() + operationDelay)));
        workManager.enqueue(new OneTimeWorkRequest.Builder(CyrifenScheduleGeofenceNotificationsWorker.class)
                .setInitialDelay(operationDelay, TimeUnit.MILLISECONDS)
                .addTag("cyrifen_sync_settings_work")
                .build());

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".schedule()");
    }

    static void scheduleFetch() {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".scheduleFetch()");

        checkInitialised();

        final WorkManager workManager = WorkManager.getInstance();
        // Cancelling first keeps a single periodic fetch job registered under this tag.
        workManager.cancelAllWorkByTag("cyrifen_geofences_notifications_settings_work");
        // Repeats about once a day, and only with a connected network and a battery that is not
        // low, as set in buildConstraints.
        workManager.enqueue(new PeriodicWorkRequest.Builder(CyrifenGeofenceNotificationsWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(buildConstraints())
                .addTag("cyrifen_geofences_notifications_settings_work")
                .build());

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".scheduleFetch()");
    }

    public static void storeNotificationLog() {
        Logger.log("SDK_FLOW - METHOD_START", LOG_TAG + ".storeNotificationLog()");

        checkInitialised();

        Logger.log(Logger.EMPTY_TAG, "Notification log = " + notificationLog.toString());
        // Persists under the same preference key that loadNotificationLog reads.
        Preferences.putString("state.geofenceNotificationLog", JsonModel.toJson(notificationLog).toString());

        Logger.log("SDK_FLOW - METHOD_END", LOG_TAG + ".storeNotificationLog()");
    }
}
