package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.tracking.sdk.util.DateFormats;
import model.Endpoints;
import model.HttpMethod;
import ui.callback.BooleanCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings manager: fetches the SDK settings from the server ("settings"), keeps them in the
 * shared storage as SdkSettings (the endpoints to dispatch locations to included), schedules the
 * nightly settings workers, and answers the values the other parts read from the settings. It also
 * runs the location-settings check of the start chain. Static state, like the other managers; init
 * must run first.
 */
public class ActivityRecognitionSetup {

    private static final String TAG = "SettingsManager";
    private static final String SETTINGS_KEY = "cyrifen_settings";
    private static final String SCHEDULE_TAG = "cyrifen_schedule_settings_work";
    private static final String FETCH_TAG = "cyrifen_settings_work";

    private static final ActivityRecognitionSetup INSTANCE = new ActivityRecognitionSetup();

    private static Context applicationContext;
    private static MultiProcessStorage storage;
    private static RequestQueue requestQueue;

    private ActivityRecognitionSetup() {}

    /**
     * Repeat calls only recreate a missing request queue.
     */
    public static void init(Context context) {
        if (!isInitialised()) {
            Logger.initialize(context);
            Logger.log("SDK_FLOW", "Initialising " + TAG);
            applicationContext = context.getApplicationContext();
            PeriodicSync.init(context);
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
            requestQueue = Volley.newRequestQueue(context);
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static void setup(Context context) {
        init(context);
    }

    private static boolean isInitialised() {
        return storage != null;
    }

    public static ActivityRecognitionSetup getInstance() {
        return INSTANCE;
    }

    public static ActivityRecognitionSetup getConfig() {
        return INSTANCE;
    }

    /**
     * The stored settings, or the defaults when none have been fetched yet. Null before init, or
     * when the stored settings can't be read.
     */
    public static SdkSettings getSettings() {
        if (!isInitialised()) {
            return null;
        }
        String json = storage.getString(SETTINGS_KEY, null);
        if (json == null || json.isEmpty()) {
            return SdkSettings.defaults();
        }
        try {
            return SdkSettings.fromJsonString(json);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", TAG + ".getSettings(): " + e.getMessage());
            return null;
        }
    }

    private static SdkSettings getSettingsOrDefaults() {
        SdkSettings settings = getSettings();
        return settings == null ? SdkSettings.defaults() : settings;
    }

    public List<UrlWithHeaders> getEndpoints() {
        return getSettingsOrDefaults().getEndpoints();
    }

    /**
     * In seconds.
     */
    public long getDispatchInterval() {
        return getSettingsOrDefaults().getTransmissionInterval();
    }

    public int getDailyNotificationLimit() {
        return getSettingsOrDefaults().getMaxNotificationsPerDay();
    }

    /**
     * Fetches the settings from the server and stores them. The callback gets whether new
     * settings were stored.
     */
    public static void fetchSettings(BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".fetchSettings()");
        if (!isInitialised() || !RequestSigner.isNetworkAvailable(applicationContext)) {
            Logger.log("NETWORK", "Network not available");
            notifyResult(callback, false);
            return;
        }

        Request<JSONObject> request = new JsonObjectRequest(0, Endpoints.settingsEndpoint.getUrl(), null,
                response -> onSettingsFetched(callback, response),
                error -> onFetchError(callback, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return RequestSigner.buildAuthHeaders(storage, "GET", "", RequestSigner.md5Base64(""), Endpoints.settingsEndpoint.getPath());
            }
        };
        request.setTag(TAG);
        request.setRetryPolicy(RequestSigner.retryPolicy);
        request.setShouldCache(false);

        Logger.logRequest(HttpMethod.GET, "settings");
        requestQueue.add(request);
        Logger.log("SDK_FLOW - METHOD_END", TAG + ".fetchSettings()");
    }

    private static void onFetchError(BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.GET, "settings", error);
        notifyResult(callback, false);
    }

    /**
     * The server's "data" holds the app settings (see SdkSettings.fromServerSettings) and the
     * "endpoints" to dispatch to, in the form UrlWithHeaders reads.
     */
    private static void onSettingsFetched(BooleanCallback callback, JSONObject response) {
        Logger.logJsonObjectResponse(HttpMethod.GET, "settings", response, false);
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null) {
            notifyResult(callback, false);
            return;
        }
        try {
            JSONObject settings = SdkSettings.fromServerSettings(data).toJson();
            JSONArray endpoints = data.optJSONArray("endpoints");
            String endpointsJson = endpoints == null ? "[]" : endpoints.toString();
            // Parsed once here so that bad endpoints fail the fetch instead of every later read.
            UrlWithHeaders.fromJsonString(endpointsJson);
            settings.put("cyrifen_endpoints", endpointsJson);

            storage.putString(SETTINGS_KEY, settings.toString());
            storage.putString("endpoints", endpointsJson);
            storage.commit();
            Logger.log("STORAGE - DATA", "Settings: " + settings);
            notifyResult(callback, true);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse settings: " + e.getMessage());
            notifyResult(callback, false);
        }
    }

    private static void notifyResult(BooleanCallback callback, boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void cancelRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

    /**
     * Plans the settings refresh at the stored nightly sync time: CyrifenScheduleSettingsWorker
     * then starts the daily fetch (scheduleFetch).
     */
    public static void schedule() {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".schedule()");
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWorkByTag(SCHEDULE_TAG);
        long delay = PeriodicSync.getSyncTime("cyrifen_settings_sync_millis") - System.currentTimeMillis();
        long operationDelay = delay > 0 ? delay : TimeUnit.DAYS.toMillis(1);
        Logger.log(Logger.EMPTY_TAG, TAG + " should trigger around " + DateFormats.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis() + operationDelay)));
        workManager.enqueue(new OneTimeWorkRequest.Builder(CyrifenScheduleSettingsWorker.class)
                .setInitialDelay(operationDelay, TimeUnit.MILLISECONDS)
                .addTag(SCHEDULE_TAG)
                .build());
        Logger.log("SDK_FLOW - METHOD_END", TAG + ".schedule()");
    }

    /**
     * One daily fetch, replacing any earlier one; it runs only when connected and the battery is
     * not low.
     */
    public static void scheduleFetch() {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".scheduleFetch()");
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWorkByTag(FETCH_TAG);
        workManager.enqueue(new PeriodicWorkRequest.Builder(CyrifenSettingsWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(new Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .addTag(FETCH_TAG)
                .build());
        Logger.log("SDK_FLOW - METHOD_END", TAG + ".scheduleFetch()");
    }

    public static void cancelSchedule() {
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWorkByTag(SCHEDULE_TAG);
        workManager.cancelAllWorkByTag(FETCH_TAG);
        cancelRequests();
    }

    /**
     * The settings step of the start chain: settings are fetched first when none are stored yet;
     * then tracking must be enabled in them, and the device's location settings must meet a
     * location request made from them.
     */
    public static void checkLocationSettings(BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".checkLocationSettings()");
        if (!isInitialised()) {
            notifyResult(callback, false);
            return;
        }
        if (storage.contains(SETTINGS_KEY)) {
            checkDeviceSettings(callback);
        } else {
            fetchSettings(fetched -> checkDeviceSettings(callback));
        }
    }

    private static void checkDeviceSettings(BooleanCallback callback) {
        SdkSettings settings = getSettingsOrDefaults();
        if (!settings.isSdkEnabled()) {
            Logger.log("WARNING", "Tracking is disabled in the settings");
            notifyResult(callback, false);
            return;
        }
        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(TimeUnit.SECONDS.toMillis(settings.getLocationInterval()))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(settings.getFastestLocationInterval()));
        LocationServices.getSettingsClient(applicationContext)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                .addOnSuccessListener(response -> notifyResult(callback, true))
                .addOnFailureListener(e -> {
                    Logger.log("WARNING", "Location settings are not satisfied: " + e.getMessage());
                    notifyResult(callback, false);
                });
    }
}
