package ai.cyrifen.sdk.core;

import ai.cyrifen.sdk.data.Preferences;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.tracking.TrackingSdk;
import storage.RealmManager;

import com.google.android.gms.common.util.CollectionUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DispatchWorker extends Worker {
    private static final String logTag = DispatchWorker.class.getSimpleName();
    /**
     * 10 days = 864,000,000 ms. Used when purging the location store.
     */
    private static final long retentionMillis = TimeUnit.DAYS.toMillis(10);

    /**
     * Set by doWork before dispatchAll runs. If it is null, dispatchAll returns failure.
     */
    private List<UrlWithHeaders> endpoints;

    public DispatchWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Keyed by the MD5 of the lowercased endpoint URL. Gives 0 when nothing has been stored for
     * that endpoint.
     */
    private long getLastDispatchTime(String endpoint) {
        SettingsStore store = SettingsStore.getInstance(getApplicationContext());
        return store.getLong(endpoint, 0L);
    }

    /**
     * Takes the date of the last element, so the events must be in ascending date order. An empty
     * or null list gives -1.
     */
    private long lastTimestamp(List<SdkEvent> sdkEvents) {
        if (sdkEvents == null || sdkEvents.isEmpty()) {
            return -1L;
        }

        List<SdkEvent> result = sdkEvents;
        SdkEvent last = result.get(result.size() - 1);
        return last.getDate().getTime();
    }

    private String hashEndpoint(UrlWithHeaders endpoint) {
        return md5Hex(endpoint.getUrl().toLowerCase());
    }

    /**
     * Ensure that the location tracker is running
     * @return false if the storage is not available or the tracking could not be restarted
     */
    private boolean checkRestartTracker() {
        Logger.log("SDK_FLOW - METHOD_START", logTag + ".checkRestartTracker()");

        // If the tracking is already enabled, do nothing
        boolean isTrackingStarted = TrackingSdk.isTrackingEnabled(getApplicationContext());
        if (isTrackingStarted) {
            Logger.log(Logger.EMPTY_TAG, "Tracking already enabled, nothing to do");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".checkRestartTracker()");
            return true;
        }

        Logger.log("WARNING", "Cyrifen is no longer tracking the location");

        // Without storage it is unknown whether the tracking should be restarted
        if (MultiProcessStorage.getInstance(getApplicationContext()) == null) {
            Logger.log("WARNING", "Storage not available, can't now if we should restart tracking");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".checkRestartTracker()");
            return false;
        }

        // Tracking was never started, so we should not restart it.
        if (!Preferences.getBoolean("state.startRequested", false)) {
            Logger.log(Logger.EMPTY_TAG, "Tracking was never started, so we shouldn't restart it");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".checkRestartTracker()");
            return true;
        }
        // Try to restart the tracking.
        Logger.log(Logger.EMPTY_TAG, "Restarting location tracking...");
        // The first attempt assumes the SDK is initialised. An IllegalStateException leads to one
        // init and one more start, and a second failure returns false.
        try {
            TrackingSdk.startAfterReboot(getApplicationContext());
        } catch (IllegalStateException e) {
            Logger.log("WARNING", "Cyrifen has not yet been initialised");
            Logger.log(Logger.EMPTY_TAG, "Initialising Cyrifen...");
            // Try to initialize the SDK
            try {
                TrackingSdk.initAfterBoot(getApplicationContext());
                Logger.log(Logger.EMPTY_TAG, "Restarting location tracking...");
                // Try to restart the location tracking
                TrackingSdk.startAfterReboot(getApplicationContext());
            } catch (IllegalStateException e2) {
                Logger.log("ERROR", e2.getMessage());
                Logger.log("SDK_FLOW - METHOD_END", logTag + ".checkRestartTracker()");
                return false;
            }
        }
        Logger.log(Logger.EMPTY_TAG, "Tracking has been restarted");
        Logger.log("SDK_FLOW - METHOD_END", logTag + ".checkRestartTracker()");
        return true;
    }

    private Result dispatchAll() {
        if (endpoints == null) {
            Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.failure()");
            return Result.failure();
        }
        LocationDatabase locationStore = new LocationDatabase(DatabaseHelper.getInstance(getApplicationContext()));
        AsyncHttpExecutor httpExecutor = new AsyncHttpExecutor();
        LocationPoster poster = new LocationPoster();
        List<Long> lastDispatchTimes = new ArrayList<>(endpoints.size());
        MultiProcessStorage storage = MultiProcessStorage.open(getApplicationContext(), "cyrifen_multi_process_storage");
        Logger.log("DISPATCH", "Dispatching to " + endpoints.size() + " endpoints");

        // Dispatch queued locations to all endpoints
        for (UrlWithHeaders endpoint : endpoints) {
            Logger.log("DISPATCH", "Dispatching to " + endpoint.getUrl());

            String epHash = hashEndpoint(endpoint);
            // Each endpoint has its own try, so a failing endpoint keeps its old dispatch time and
            // the loop moves on to the next one.
            try {
                long lastDispatchMillis = getLastDispatchTime(epHash);
                List<SdkEvent> sentPoints = poster.postLocations(httpExecutor, endpoint, lastDispatchMillis, locationStore, storage);
                if (!CollectionUtils.isEmpty(sentPoints)) {
                    long millis = lastTimestamp(sentPoints);
                    Logger.log("DISPATCH", "Dispatched locations form " + lastDispatchMillis + " to " + millis + " to " + endpoint.getUrl());
                    SettingsStore store = SettingsStore.getInstance(getApplicationContext());
                    // Storing the newest sent event time means the next run only posts events
                    // after it.
                    store.putLong(epHash, millis);
                    // Log each location being posted
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                    for (SdkEvent sdkEvent : sentPoints) {
                        Logger.log("DISPATCH", "Dispatched [" + sdkEvent.getEventType().getValue() + "] [ "
                                + sdkEvent.getLocation().getLatitude() + " | " + sdkEvent.getLocation().getLongitude() + " ] from "
                                + sdf.format(new Date(sdkEvent.getLocation().getTimeStampSecs() * 1000L)));
                    }
                } else {
                    Logger.log("DISPATCH", "No locations dispatched to " + endpoint.getUrl());
                }
            } catch (Exception e) {
                Logger.log("ERROR", e.getMessage());
                e.printStackTrace();
            }
            // Reads the stored value after the attempt, so a failed or never-dispatched endpoint
            // contributes its old time (0 if none).
            lastDispatchTimes.add(getLastDispatchTime(epHash));
        }

        // Purge old data up to the later of the oldest last dispatch time and the retention limit.
        // A SQLiteFullException is caught here because the device may be out of storage space.
        try {
            // purgeTime = max(minLast, maxLast - 10 days). Example: times of day 100 and day 95
            // give max(95, 90) = day 95. With a never-dispatched endpoint (0) it is max(0, 90) =
            // day 90, so data older than 10 days before the newest dispatch goes even if
            // undelivered.
            if (!CollectionUtils.isEmpty(lastDispatchTimes)) {
                Long minLast = Collections.min(lastDispatchTimes);
                Long maxLast = Collections.max(lastDispatchTimes);
                if (minLast != null) {
                    maxLast = maxLast - retentionMillis;
                    long purgeTime = maxLast > minLast ? maxLast : minLast;
                    locationStore.deleteLocation(purgeTime);
                }
            }
        } catch (SQLiteFullException e) {
            Logger.log("ERROR", "Database is full, cannot purge data");
            e.printStackTrace();
        }

        Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
        return Result.success();
    }

    /**
     * Gives 32 lowercase hex characters, two per digest byte with leading zeros kept (0x0a →
     * "0a"). If MD5 is unavailable, the input is returned unchanged. getBytes() uses the platform
     * default charset.
     */
    static String md5Hex(String id) {
        String res = id;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(id.getBytes());
            byte[] digest = messageDigest.digest();
            // 16 digest bytes << 1 = 32 characters.
            StringBuilder hexString = new StringBuilder(digest.length << 1);
            for (byte b : digest) {
                hexString.append(Character.forDigit((b & 0xF0) >> 4, 16));
                hexString.append(Character.forDigit((b & 0x0F), 16));
            }
            res = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return res;
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        RealmManager.init(getApplicationContext());

        // Load the current settings
        ActivityRecognitionSetup.init(getApplicationContext());
        SdkSettings data = ActivityRecognitionSetup.getSettings();
        // Every exit below calls checkRestartTracker, so the tracker is checked even when no
        // dispatch happens. Missing settings return retry. Unparseable endpoints return failure,
        // which is not retried.
        if (data == null) {
            Logger.log("ERROR", "Could not get endpoints, settings are NULL");
            Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.retry()");
            checkRestartTracker();
            return Result.retry();
        }

        endpoints = data.getEndpoints();
        if (endpoints == null) {
            Logger.log("ERROR", "Could not parse endpoints");
            Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.failure()");
            checkRestartTracker();
            return Result.failure();
        }

        if (endpoints.size() <= 0) {
            Logger.log(Logger.EMPTY_TAG, "No endpoints to dispatch to");
            Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
            checkRestartTracker();
            return Result.success();
        }

        // Ensure that the location tracker is running
        checkRestartTracker();

        return dispatchAll();
    }
}
