package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import storage.RealmManager;

/**
 * Worker that schedules the fetch of the Geofence notifications.
 * The actual fetch is done by CyrifenGeofenceNotificationsWorker.
 */

public class CyrifenScheduleGeofenceNotificationsWorker extends Worker {
    private static final String logTag = CyrifenScheduleGeofenceNotificationsWorker.class.getSimpleName();

    public CyrifenScheduleGeofenceNotificationsWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        RealmManager.init(getApplicationContext());

        GeofenceNotificationManager.init(getApplicationContext());
        // Only schedules the fetch, so the result is success whatever the later fetch does.
        GeofenceNotificationManager.scheduleFetch();

        Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
        return Result.success();
    }
}
