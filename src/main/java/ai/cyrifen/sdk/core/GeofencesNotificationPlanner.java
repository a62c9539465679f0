package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class GeofencesNotificationPlanner extends Worker {
    private static final String logTag = GeofencesNotificationPlanner.class.getSimpleName();

    public GeofencesNotificationPlanner(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Plans the notification of a triggered geofence whose trigger request failed: it is fetched
     * again once the network is connected, unless the trigger is older than 30 minutes by then.
     */
    static void plan(Geofence geofence) {
        Data input = new Data.Builder()
                .putString("triggered_geofence", new Gson().toJson(geofence))
                .putLong("trigger_timestamp", System.currentTimeMillis())
                .build();
        WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(GeofencesNotificationPlanner.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input)
                .build());
        Logger.log("SDK_FLOW", "Planned notification for geofence " + geofence.getId());
    }

    private static void logNotificationResult(Geofence geofence, boolean isSuccessful) {
        if (isSuccessful) {
            Logger.log("NOTIFICATION", "Successfully posted notification for geofence with ID "
                    + geofence.getId()
                    + " after the network connection was restored");
        } else {
            Logger.log("WARNING", "Failed to post notification for geofence with ID "
                    + geofence.getId()
                    + " after the network connection was restored");
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        // Taken before any parsing, so only the job's own start time counts toward expiry.
        long triggerTimestamp = System.currentTimeMillis();

        // Get the triggered geofence
        String geofenceJson = getInputData().getString("triggered_geofence");
        Gson gson = new Gson();
        Geofence geofence = gson.fromJson(geofenceJson, Geofence.class);

        // Do nothing if the trigger job expired
        long jobTimestamp = getInputData().getLong("trigger_timestamp", 0);
        // Notifications expire 30 minutes after the trigger. A trigger at T that runs at T+31 min
        // is skipped. A missing trigger_timestamp defaults to 0, so it always counts as expired.
        if (jobTimestamp + TimeUnit.MINUTES.toMillis(30) < triggerTimestamp) {
            Logger.log("NOTIFICATION", "Delayed notification for geofence " + geofence.getId() + " has expired. Will not fetch and post the notification.");
            Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
            return Result.success();
        }

        // Display a notification
        GeofenceNotifier.showNotificationForGeofence(getApplicationContext(), geofence, true, (isSuccessful) -> logNotificationResult(geofence, isSuccessful));

        Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
        return Result.success();
    }
}
