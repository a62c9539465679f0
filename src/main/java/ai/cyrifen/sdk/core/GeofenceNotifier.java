package ai.cyrifen.sdk.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.tracking.sdk.R;
import ui.callback.BooleanCallback;
import model.Endpoints;
import model.HttpMethod;
import model.Language;
import storage.ConfigStore;

import com.google.android.gms.location.GeofencingClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.reactivex.BackpressureStrategy;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to manage geofence Notifications
 */
public final class GeofenceNotifier {
    /**
     * The tag used for logging purposes
     */
    private static final String tag = "i0";
    /**
     * Store used to persist different Objects which can be accessed from any process within the app.
     */
    private static MultiProcessStorage storage;
    /**
     * Request queue used to make requests
     */
    private static RequestQueue requestQueue;
    /**
     * The Google Location API client
     */
    private static GeofencingClient locationClient;
    /**
     * Geofence list
     */
    private static List<Geofence> geofences = new ArrayList<>();
    public static final Double minDistance = 0.01;
    public static final Double maxRadius = 1112.0;
    public static final Double mediumRadius = 150.0;
    public static final Double largeRadius = 200.0;
    /**
     * Known geofence IDs
     */
    private static final List<String> fenceIds = new ArrayList<String>() {
        {
            add("current_location_fence_cyrifen_1");
        }
    };
    /**
     * Subject feeding the geofence update flow
     */
    private static final io.reactivex.subjects.PublishSubject<StubSource> bufferSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Holds the subscription of the geofence update flow
     */
    private static final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The channelId for the created notification channel
     */
    private static String channelId;

    static {
        disposables.add(bufferSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.computation())
                .map(event -> calculateGeofenceSelection(event))
                .map(selection -> logElapsedTime(selection))
                .subscribeOn(Schedulers.io())
                .subscribe(success -> onUpdateComplete(success), error -> onUpdateError(error)));
    }

    /**
     * Step of the geofence update flow; always ends with a NullPointerException.
     *
     * @param stub The event that starts the flow.
     */
    private static TimeProvider calculateGeofenceSelection(StubSource stub) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".calculateGeofenceSelection()");
        System.currentTimeMillis();

        stub.unavailable();
        throw null;
    }

    private static void onUpdateComplete(Boolean success) {
        Logger.log("SDK_FLOW", "Geofence update flow completed successfully");
    }

    private static void onUpdateError(Throwable error) {
        Logger.log("ERROR", "Geofence update flow failed: " + error.getMessage());
    }

    /**
     * Last step of the geofence update flow; always ends with a NullPointerException.
     *
     * @param at The TimeProvider
     */
    private static Boolean logElapsedTime(TimeProvider at) {
        new StringBuilder().append("It took ");
        at.getTimeMillis();
        throw null;
    }

    /**
     * Creates a new android notification channel
     *
     * @param context the context
     */
    private static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26. Below that channelId stays null, which
        // NotificationCompat ignores on those releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.log("SDK_FLOW - METHOD_START", tag + ".createNotificationChannel()");
            // The channel ID includes the username, so a different user gets a fresh channel and
            // the old one is deleted below.
            channelId = "cyrifen_geofence_id_for_" + ConfigStore.getUsername();
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            if (notificationManager == null) {
                Logger.log("ERROR", "Could not create notificaiton channel, notificationManager is NULL");
                Logger.log("SDK_FLOW - METHOD_END", tag + ".createNotificationChannel()");
                return;
            }

            // Delete every geofence notification channel except this one
            for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                // Channels belong to the whole app, so only this SDK's other geofence channels are
                // removed. That includes channels created for earlier usernames.
                if (!channel.getId().equals(channelId) && channel.getId().startsWith("cyrifen_geofence_id_for_")) notificationManager.deleteNotificationChannel(channel.getId());
            }

            // Create the new notification channel
            final CharSequence name = context.getString(R.string.notification_channel_geofences_name);
            final String description = context.getString(R.string.notification_channel_geofences_description);

            // If a channel with this ID already exists, createNotificationChannel only updates its
            // name and description. Settings the user has changed are kept.
            final NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription(description);

            notificationManager.createNotificationChannel(channel);
            Logger.log("SDK_FLOW", "Successfully created notificaiton channel");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".createNotificationChannel()");
        }
    }

    /**
     * Request to show the specific calculated notification
     *
     * @param context The calling context.
     * @param geofence The Geofence for which to show the notification.
     * @param showOfflineIfError Whether a failed trigger request shows a stored notification instead
     *                           of planning another try.
     * @param callback The callback.
     */
    public static void showNotificationForGeofence(final Context context,
                                                    @NonNull final Geofence geofence,
                                                    boolean showOfflineIfError,
                                                    @NonNull final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".showNotificationForGeofence()");

        // Check if internet connection is available and proceed depending on that
        boolean activeNetwork = RequestSigner.isNetworkAvailable(context);

        // No internet connection available, show offline notification
        if (!activeNetwork) {
            Logger.log("NETWORK", "No network available, can't fetch online notification for geofence with ID " +
                    geofence.getId());
            // With no network, the notification is picked from stored schedules instead of asking
            // the server.
            showOfflineNotification(context, geofence, callback);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotificationForGeofence()");
            return;
        }

        String adId;
        try {
            // getAdId throws IllegalStateException before AdvertisingManager is initialised. It is
            // retried once after initialising, and a second throw propagates to the caller.
            adId = AdvertisingManager.getAdId();
        } catch (IllegalStateException e) {
            Logger.log("ERROR", "AdvertisingManager not initialised: " + e.getMessage());
            AdvertisingManager.initialise(context);
            adId = AdvertisingManager.getAdId();
        }

        // Don't fire request if no valid ad ID is available
        if (TextUtils.isEmpty(adId) || AdvertisingManager.isAdTrackingLimited()) {
            Logger.log("WARNING", "No valid ad ID, won't fetch online notification");
            callback.onResult(false);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotificationForGeofence()");
            return;
        }

        Long[] ids = geofence.getNidArray();

        if (ids == null || ids.length == 0) {
            Logger.log("NOTIFICATION", "No notifications for geofence");
            // An empty ID list or an empty store counts as success (true). Having schedules but
            // none suitable right now reports false.
            notifyCallback(callback, true);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotificationForGeofence()");
            return;
        }

        LongSparseArray<NotificationSchedule> notifications = GeofenceNotificationManager.getNotificationsByIds(ids);

        if (notifications == null || notifications.size() == 0) {
            Logger.log("NOTIFICATION", "No notifications in storage for geofence");
            notifyCallback(callback, true);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotificationForGeofence()");
            return;
        }

        // Only local schedules are checked here. The server picks the notification in the trigger
        // response, so this only avoids a request when nothing could be shown anyway.
        if (!shouldFetchOnlineNotification(context, new Date(), ids, notifications)) {
            Logger.log("NOTIFICATION", "No suitable notification for showing, won't fetch online");
            notifyCallback(callback, false);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotificationForGeofence()");
            return;
        }

        // Both must run before the request is built. buildTriggerRequestBody reads
        // UserManager.getUser(), and the queue and storage used for signing are set by initialise.
        UserManager.init(context);
        initialise(context);

        final Map<String, String> urlValues = new HashMap<>();
        urlValues.put("ad_id", adId);

        final JSONObject requestBody = buildTriggerRequestBody(geofence);

        Request<JSONObject> request = new JsonObjectRequest(
                1, // POST
                Endpoints.geofenceTriggerEndpoint.buildUrl(urlValues),
                requestBody,
                // Success callback
                response2 -> {
                    handleTriggerSuccess(context, callback, response2);
                },
                // Error callback
                error2 -> {
                    reportTriggerError(callback, error2);
                    // A first failed trigger is tried again by the planner once connected; when that
                    // one fails too, the stored catalogue gives the notification.
                    if (showOfflineIfError) {
                        showOfflineNotification(context, geofence, null);
                    } else {
                        GeofencesNotificationPlanner.plan(geofence);
                    }
                }) {
            // The headers sign the content type, the path without host and a digest of the exact
            // body string. requestBody must not change after this point, or the digest no longer
            // matches what is sent.
            @Override
            public Map<String, String> getHeaders() {
                String contentType = getBodyContentType();

                // Calculate content digest (base64-encoded md5 of body content)
                String contentDigest = RequestSigner.md5Base64(requestBody.toString());

                // Build auth header
                String url = Endpoints.geofenceTriggerEndpoint.buildPath(urlValues);
                return RequestSigner.buildAuthHeaders(storage, "POST",
                        contentType, contentDigest, url);
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                20000, 1, 1f));

        // Adding request to request queue
        Logger.logRequestWithData(HttpMethod.POST, "geofences/:ad_id/trigger", requestBody, false);
        requestQueue.add(request);
        // Returns before the response arrives. The callback is invoked later from
        // handleTriggerSuccess or reportTriggerError.
        Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotificationForGeofence()");
    }

    /**
     * Request to show the specific calculated notification
     *
     * @param context The calling context.
     * @param geofence The Geofence for which to show the notification.
     * @param callback The callback.
     */
    public static void showGeofenceNotification(final Context context,
                                                @NonNull final Geofence geofence,
                                                @NonNull final BooleanCallback callback) {
        showNotificationForGeofence(context, geofence, false, callback);
    }

    /**
     * Return Notification icon drawable resource ID.
     */
    private static int getNotificationIcon() {
        // The host app can override the small icon under this key. Otherwise the SDK's own icon is
        // used.
        return storage.getInt("client_notification_icon", R.drawable.ic_cyrifen_notification);
    }

    /**
     * Check if a notification should be fetched online. This is only done if
     * the user generally has a possibility of seeing a notification at the moment.
     *
     * @return true if :
     * - The time is within at least one of the notifications' active periods
     * - The user has not reached the allowed max notification count for the day
     * - That notification was not shown too recently
     */
    private static boolean shouldFetchOnlineNotification(@NonNull Context context,
                                                          @NonNull Date currentDate,
                                                          @NonNull Long[] ids,
                                                          @NonNull LongSparseArray<NotificationSchedule> notifications) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".shouldFetchOnlineNotification()");
        ActivityRecognitionSetup.init(context);
        GeofenceNotificationManager.init(context);

        final int maxDailyCount = ActivityRecognitionSetup.getConfig().getDailyNotificationLimit();
        NotificationCounts notificationLog = GeofenceNotificationManager.getNotificationLog();

        // The online check treats a missing log as "don't fetch". The offline search in
        // findSuitableNotification starts an empty log instead.
        if (notificationLog == null) {
            Logger.log(Logger.EMPTY_TAG, "No notification log in storage, returning false");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".shouldFetchOnlineNotification()");
            return false;
        }

        Logger.log(Logger.EMPTY_TAG, "Notification log = " + notificationLog.toString());

        int todaysCount = notificationLog.getTotalCountForDate(currentDate);

        // The daily limit counts every notification, not one per ID. A limit of 0 or less blocks
        // every notification.
        if (todaysCount >= maxDailyCount) {
            Logger.log("NOTIFICATION", "User has reached the daily notification limit");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".shouldFetchOnlineNotification()");
            return false;
        }

        // The order of ids is the priority order. The first notification that passes every check
        // decides the result.
        for (long nid : ids) {
            Logger.log("SDK_FLOW", "Checking notification ID " + nid);
            int index = notifications.indexOfKey(nid);

            if (index < 0) {
                Logger.log(Logger.EMPTY_TAG, "No notification in storage for ID " + nid);
                continue;
            }

            NotificationSchedule schedule = notifications.get(nid);

            if (!schedule.isActiveAt(currentDate)) {
                Logger.log(Logger.EMPTY_TAG, "Timing " + NotificationCounts.TIME_FORMAT.format(currentDate) +
                        " doesn't fit notification timings: " + schedule.toString());
                continue;
            }

            String previousDate = notificationLog.getMostRecentDate(nid, currentDate);

            Logger.log(Logger.EMPTY_TAG, "Previous notification date = " + previousDate);

            // A notification never shown before is suitable whatever its frequency.
            if (previousDate == null) {
                Logger.log("SDK_FLOW", "Found suitable notification: " + schedule);
                Logger.log("SDK_FLOW - METHOD_END", tag + ".shouldFetchOnlineNotification()");
                return true;
            }

            // A frequency of zero or less means show at most once. Any earlier log entry rules it
            // out, whatever its age.
            if (schedule.getFrequency() <= 0) {
                Logger.log(Logger.EMPTY_TAG, "Notification already shown once [frequency = " +
                        schedule.getFrequency() + "]");
                continue;
            }

            // Whole days, truncated: a notification shown 36 hours ago gives 1. An unparsable
            // stored date gives Integer.MIN_VALUE, which is below any positive frequency, so that
            // notification is skipped as shown too recently.
            long dayDifference = dayDifference(currentDate, previousDate);
            Logger.log(Logger.EMPTY_TAG, "dayDifference = " + dayDifference);

            // With frequency 3, a notification shown 2 days ago is skipped and one shown 3 or more
            // days ago is suitable again.
            if (dayDifference < schedule.getFrequency()) {
                Logger.log(Logger.EMPTY_TAG, "Notification already shown too recently [frequency = " +
                        schedule.getFrequency() + ", shown " + dayDifference + " days ago]");
                continue;
            }

            Logger.log("SDK_FLOW", "Found suitable notification: " + schedule);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".shouldFetchOnlineNotification()");
            return true;
        }

        Logger.log("SDK_FLOW", "No suitable notification found");
        Logger.log("SDK_FLOW - METHOD_END", tag + ".shouldFetchOnlineNotification()");
        return false;
    }

    // Convert the server response to a notification and show it
    private static void processGeofenceTriggerResponse(Context context,
                                                        JSONObject response,
                                                        BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".processGeofenceTriggerResponse()");
        Logger.initialize(context);

        // isNull is true both for a missing "data" key and for an explicit JSON null.
        if (response == null || response.isNull("data")) {
            Logger.log("ERROR", "Could not process geofence notification, response is NULL or missing 'data' element");
            notifyCallback(callback, false);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".processGeofenceTriggerResponse()");
            return;
        }

        try {
            // A malformed "data" object throws JSONException and reports false, with nothing shown
            // or recorded.
            NotificationSchedule schedule = NotificationSchedule.parseFromServer(response.getJSONObject("data"));
            int systemId = showNotification(context, schedule);

            // On failure nothing is recorded, so the daily count and frequency checks do not see
            // this attempt.
            if (systemId == 0) {
                // Something went wrong.
                notifyCallback(callback, false);
                return;
            }

            // Store this notification to our log
            NotificationCounts notificationLog = GeofenceNotificationManager.getNotificationLog();
            // The recorded entry is what the daily limit and frequency checks read on later
            // triggers.
            notificationLog.recordNotification(schedule.getNotificationId(), new Date());
            GeofenceNotificationManager.storeNotificationLog();

            Logger.log("NOTIFICATION", "NOTIFICATION - Showing notification with Fenceline id " +
                    schedule.getNotificationId() + " [ " + schedule.getTitle() + " | " +
                    schedule.getMessage() + " ]");
            Logger.log(Logger.EMPTY_TAG, "System notification ID = " + systemId);
            notifyCallback(callback, true);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse notification: " + e.getMessage());
            e.printStackTrace();
            notifyCallback(callback, false);
        }

        Logger.log("SDK_FLOW - METHOD_END", tag + ".processGeofenceTriggerResponse()");
    }

    // Method to show notification to the user, returns 0 on failure
    private static int showNotification(Context context, NotificationSchedule notificationSchedule) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".showNotification()");
        if (storage == null) {
            Logger.log("NOTIFICATION", "Can't showNotification, storage not initialised");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotification()");
            return 0;
        }

        Logger.log("SDK_FLOW", "Showing notification " + notificationSchedule);
        // The stored counter starts from 2335 when nothing is saved yet, so the first notification
        // gets ID 2336. Each call adds one, so two notifications in a row never share an ID and
        // the newer one never replaces the older.
        int lastId = storage.getInt("last_notification_id", 2335);
        // Make sure we never have the same notificationId in a row
        int notificationId = lastId + 1;

        // Skip 0, which signals a failure
        if (notificationId == 0) {
            // ID 0 is reserved as the failure result of this method. The counter reaches 0 only
            // after it has wrapped past Integer.MAX_VALUE into negative values and then climbed
            // back up from -1.
            notificationId = 1;
        }

        int notificationColor;
        if (notificationSchedule != null && notificationSchedule.getBrandColour() != null) {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name. Any other string
            // throws IllegalArgumentException.
            notificationColor = Color.parseColor(notificationSchedule.getBrandColour());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationColor = context.getResources().getColor(R.color.cyrifen_default_notification_color, null);
        } else {
            notificationColor = context.getResources().getColor(R.color.cyrifen_default_notification_color);
        }

        // A null channelId on API 26 and later, or a null content intent, still builds the
        // notification. Without a content intent, tapping it opens nothing.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(notificationSchedule.getTitle())
                .setContentText(notificationSchedule.getMessage())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(getNotificationIcon())
                .setColor(notificationColor)
                .setCategory(Notification.CATEGORY_PROMO)
                .setGroup(channelId)
                .setContentIntent(
                        createNotificationAction(context,
                                String.valueOf(notificationSchedule.getNotificationId()), notificationSchedule.getData())
                );

        // Build and issue the notification.
        final Notification notification = notificationBuilder.build();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        notificationManagerCompat.notify(notificationId, notification);

        // The ID is saved only after notify, so a throw while building or posting leaves the
        // counter unchanged.
        storage.putInt("last_notification_id", notificationId);
        storage.commit();

        Logger.log("SDK_FLOW - METHOD_END", tag + ".showNotification()");
        return notificationId;
    }

    // Method to create notification PendingIntent
    private static PendingIntent createNotificationAction(Context context, String nid, String data) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".createNotificationAction()");
        Logger.log("SDK_FLOW", "Creating action for notification ID " + nid);
        // Target activity class from the config
        String targetClass = ConfigStore.getNotificationTargetClass();
        // Target package name from the config
        String packageName = ConfigStore.getNotificationTargetPackage();

        Logger.log(Logger.EMPTY_TAG, "targetClass = " + targetClass + " | packageName = " + packageName);

        // The package name is required both for the explicit class and for the launch-intent
        // fallback.
        if (TextUtils.isEmpty(packageName)) {
            Logger.log("ERROR", "Can't create notification action, packageName is empty");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".createNotificationAction()");
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        Intent intent;

        // With no configured class, the package's launcher activity is the target.
        if (TextUtils.isEmpty(targetClass)) {
            // We presume that the name of the class is not available
            // Get the launch activity from the package name
            Logger.log("WARNING", "targetClass is empty, trying to use launch intent");
            intent = packageManager.getLaunchIntentForPackage(packageName);

            if (intent == null) {
                Logger.log("ERROR", "Can't create notification action, targetClass is empty and launchIntent is NULL");
                Logger.log("SDK_FLOW - METHOD_END", tag + ".createNotificationAction()");
                return null;
            }
        } else {
            intent = new Intent();
            intent.setClassName(packageName, targetClass);
            Logger.log("SDK_FLOW", "Successfully created PendingIntent for notification action");
        }

        putNotificationExtras(nid, intent, data);

        // Try to determine if PendingIntent can be used at all
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean pendingIntentIsUsable = activities.size() > 0;

        if (pendingIntentIsUsable) {
            Logger.log("SDK_FLOW", "PendingIntent is usable");
        } else {
            // Try to use launchIntent
            Logger.log("WARNING", "PendingIntent is unusable, trying to use launch intent");
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            boolean launchIntentIsUsable = launchIntent != null;

            if (!launchIntentIsUsable) {
                // There really is nothing much we can do, because both the
                // class name and launch intents don't work
                Logger.log("ERROR", "No launch intent found for package " + packageName);
                Logger.log("SDK_FLOW - METHOD_END", tag + ".createNotificationAction()");
                return null;
            }

            Logger.log(Logger.EMPTY_TAG, "Launch intent is usable");
            // Launch intent is usable, put notification extras to it
            intent = launchIntent;
            // The launch intent replaces the earlier intent, so the flags and extras must be
            // applied again.
            putNotificationExtras(nid, intent, data);
        }

        Logger.log("SDK_FLOW - METHOD_END", tag + ".createNotificationAction()");
        // The request code follows the notification ID and the extras are updated, so each
        // notification's action carries its own data.
        return PendingIntent.getActivity(context,
                nid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void putNotificationExtras(String nid, Intent intent, String data) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from outside an activity.
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with it and clears the target's
        // existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // These extra keys are what the opened activity reads to identify the notification and its
        // data.
        intent.putExtra("notification_id_geofence_cyrifen", nid);
        intent.putExtra("notification_data_geofence_cyrifen", data);
    }

    private static boolean isInitialised() {
        return storage != null;
    }

    /**
     * Initialise the module.
     *
     * @param context The context from which this method was called
     */
    public static void initialise(Context context) {
        // Initialisation is keyed on storage alone. The channel is created only the first time per
        // process, and a missing queue is recreated on later calls.
        if (!isInitialised()) {
            Logger.initialize(context);
            Logger.log("SDK_FLOW", "Initialising " + tag);
            // The same storage name is shared with the rest of the SDK, so keys such as
            // "last_notification_id" and "client_notification_icon" are visible across processes.
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
            requestQueue = Volley.newRequestQueue(context);
            locationClient = com.google.android.gms.location.LocationServices.getGeofencingClient(context);
            createNotificationChannel(context);
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    // Method to handle the geofence Trigger request success callback
    private static void handleTriggerSuccess(Context context, BooleanCallback callback, JSONObject response) {
        Logger.logJsonObjectResponse(HttpMethod.POST, "geofences/:ad_id/trigger", response, false);
        processGeofenceTriggerResponse(context, response, callback);
    }

    // Method to handle the geofence Trigger request error callback
    private static void reportTriggerError(BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.POST, "geofences/:ad_id/trigger", error);
        // Calls the callback without a null check, relying on the @NonNull callback of
        // showNotificationForGeofence.
        callback.onResult(false);
    }

    // Method to notify the current status of Geofence Trigger
    private static void notifyCallback(BooleanCallback callback, boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    // Method to build the geofence trigger request body
    private static JSONObject buildTriggerRequestBody(@NonNull Geofence geofence) {
        final JSONObject body = new JSONObject();

        try {
            final String nids = geofence.getNids();

            if (TextUtils.isEmpty(nids)) {
                // JSONObject.put with a null value removes the key instead of storing JSON null,
                // so a geofence without nids sends an empty object.
                body.put("data", null);
            } else {
                Language language = UserManager.getUser().getLanguage();

                if (language != null) {
                    body.put("lang", language.getCode());
                }

                // nids is sent as the stored string, together with the geofence ID and, if known,
                // the user's language code.
                body.put("nids", geofence.getNids());
                body.put("id", geofence.getId());
            }
        } catch (JSONException e) {
            // On a JSON error, whatever was already put into the body is still returned and sent.
            Logger.log("JSON_ERROR", tag + ".getRequestBodyForGeofenceTrigger(): " + e.getMessage());
            e.printStackTrace();
        }

        return body;
    }

    /**
     * Try to parse a date from string
     *
     * @param d the string date
     * @return parsed date or null if failed
     */
    private static Date parseDate(String d) {
        try {
            return NotificationCounts.DATE_FORMAT.parse(d);
        } catch (ParseException e) {
            return null;
        }
    }

    // Whole days between both dates, Integer.MIN_VALUE if the other date can't be parsed
    private static long dayDifference(Date currentDate, String otherDateString) {
        Date otherDate = parseDate(otherDateString);

        if (otherDate == null) {
            // Integer.MIN_VALUE is widened to long, so it stays below every frequency comparison.
            return Integer.MIN_VALUE;
        }

        long differenceMillis = currentDate.getTime() - otherDate.getTime();
        // 86400000 ms is 24 hours; division truncates toward zero. A stored date later than
        // currentDate gives zero or a negative count, which fails any positive frequency.
        return differenceMillis / 86400000L;
    }

    /**
     * This method will find a suitable notification to be shown to the user
     * at the current date and time. The list of nids is searched by order
     * and the first suitable result is returned.
     *
     * @return the first suitable notification (considering the current time and notification limits) or
     * null if no such exists.
     */
    private static NotificationSchedule findSuitableNotification(
            @NonNull Context context,
            @NonNull Date currentDate,
            @NonNull Long[] ids,
            @NonNull LongSparseArray<NotificationSchedule> notifications
    ) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".findSuitableNotification()");
        ActivityRecognitionSetup.init(context);
        GeofenceNotificationManager.init(context);

        final int maxDailyCount = ActivityRecognitionSetup.getConfig().getDailyNotificationLimit();
        NotificationCounts notificationLog = GeofenceNotificationManager.getNotificationLog();

        // Offline, a missing log is treated as an empty history, so each schedule still gets a
        // chance.
        if (notificationLog == null) {
            Logger.log(Logger.EMPTY_TAG, "No notification log in storage, creating a new one");
            notificationLog = new NotificationCounts();
        }

        Logger.log(Logger.EMPTY_TAG, "Notification log = " + notificationLog.toString());

        int todaysCount = notificationLog.getTotalCountForDate(currentDate);

        if (todaysCount >= maxDailyCount) {
            Logger.log("NOTIFICATION", "User has reached the daily notification limit");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".findSuitableNotification()");
            return null;
        }

        for (long nid : ids) {
            Logger.log("SDK_FLOW", "Checking notification ID " + nid);
            int index = notifications.indexOfKey(nid);

            if (index < 0) {
                Logger.log(Logger.EMPTY_TAG, "No notification in storage for ID " + nid);
                continue;
            }

            NotificationSchedule schedule = notifications.get(nid);

            if (!schedule.isActiveAt(currentDate)) {
                Logger.log(Logger.EMPTY_TAG, "Timing " + NotificationCounts.TIME_FORMAT.format(currentDate) +
                        " doesn't fit notification timings: " + schedule.toString());
                continue;
            }

            String previousDate = notificationLog.getMostRecentDate(nid, currentDate);

            Logger.log(Logger.EMPTY_TAG, "Previous notification date = " + previousDate);

            if (previousDate == null) {
                Logger.log("SDK_FLOW", "Found suitable notification: " + schedule);
                Logger.log("SDK_FLOW - METHOD_END", tag + ".findSuitableNotification()");
                return schedule;
            }

            if (schedule.getFrequency() <= 0) {
                Logger.log(Logger.EMPTY_TAG, "Notification already shown once [frequency = " +
                        schedule.getFrequency() + "]");
                continue;
            }

            long dayDifference = dayDifference(currentDate, previousDate);
            Logger.log(Logger.EMPTY_TAG, "dayDifference = " + dayDifference);

            if (dayDifference < schedule.getFrequency()) {
                Logger.log(Logger.EMPTY_TAG, "Notification already shown too recently [frequency = " +
                        schedule.getFrequency() + ", shown " + dayDifference + " days ago]");
                continue;
            }

            Logger.log("SDK_FLOW", "Found suitable notification: " + schedule);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".findSuitableNotification()");
            return schedule;
        }

        Logger.log("SDK_FLOW", "No suitable notification found");
        Logger.log("SDK_FLOW - METHOD_END", tag + ".findSuitableNotification()");
        return null;
    }

    /**
     * Show an offline notification if it's possible
     *
     * @param context The calling context
     * @param geofence The geofence to show a notification for
     * @param callback The callback. Result is false if a notification could not be shown because of an error
     */
    private static void showOfflineNotification(Context context, Geofence geofence, BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".showOfflineNotification()");

        if (context == null) {
            Logger.log("NOTIFICATION", "Can't showOfflineNotification, context is NULL");
            notifyCallback(callback, false);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showOfflineNotification()");
            return;
        }

        initialise(context);

        // context is checked before initialise because initialise needs it. geofence is checked
        // only afterwards, so storage is set up even when the call then bails out.
        if (geofence == null) {
            Logger.log("NOTIFICATION", "Can't showOfflineNotification, geofence is NULL");
            notifyCallback(callback, false);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showOfflineNotification()");
            return;
        }
        Long[] ids = geofence.getNidArray();

        if (ids == null || ids.length == 0) {
            Logger.log("NOTIFICATION", "No notifications for geofence");
            notifyCallback(callback, true);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showOfflineNotification()");
            return;
        }

        LongSparseArray<NotificationSchedule> notifications = GeofenceNotificationManager.getNotificationsByIds(ids);

        if (notifications == null || notifications.size() == 0) {
            Logger.log("NOTIFICATION", "No notifications in storage for geofence");
            notifyCallback(callback, true);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showOfflineNotification()");
            return;
        }

        // The same instant is used for the checks and for the log entry, so the recorded date
        // matches the date that was checked.
        Date now = new Date();
        NotificationSchedule suitable = findSuitableNotification(context, now, ids, notifications);

        if (suitable == null) {
            // No suitable notification found
            Logger.log("NOTIFICATION", "No suitable notification found in storage for geofence");
            // No suitable offline notification still reports true, because nothing failed.
            notifyCallback(callback, true);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".showOfflineNotification()");
            return;
        }

        int showId = showNotification(context, suitable);

        if (showId == 0) {
            // Error
            notifyCallback(callback, false);
        } else {
            // Notification shown successfully from storage, record the notification to the log
            NotificationCounts notificationLog = GeofenceNotificationManager.getNotificationLog();
            notificationLog.recordNotification(suitable.getNotificationId(), now);

            GeofenceNotificationManager.storeNotificationLog();

            // Add interact for this offline notification
            Logger.log("SDK_FLOW", "Adding interact for offline notification with nid " + suitable.getNotificationId());
            // The interaction is added only for offline notifications. Its failure is logged but
            // does not change the callback result.
            boolean success = InteractionManager.addNotificationInteraction(suitable.getNotificationId());

            if (success) {
                Logger.log("SDK_FLOW", "Successfully added interaction");
            } else {
                Logger.log("WARNING", "Failed to add interaction");
            }

            notifyCallback(callback, true);
        }

        Logger.log("SDK_FLOW - METHOD_END", tag + ".showOfflineNotification()");
    }
}
