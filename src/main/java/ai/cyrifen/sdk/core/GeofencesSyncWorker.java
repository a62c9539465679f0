package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ui.callback.ConsentListener;
import storage.RealmManager;

import java.util.concurrent.TimeUnit;

public class GeofencesSyncWorker extends Worker {

    private static final String logTag = GeofencesSyncWorker.class.getSimpleName();
    private static final String workName = "ai.cyrifen.sdk.core.GeofencesSyncWorker";

    public GeofencesSyncWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    static void schedule() {
        // Runs only while charging and on an unmetered network. REPLACE restarts the daily period
        // on each schedule() call.
        Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(true)
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();

        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(GeofencesSyncWorker.class, 1, TimeUnit.DAYS)
                        .setConstraints(constraints)
                        .build();

        WorkManager.getInstance().enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
        Logger.log("SDK_FLOW", "Planned geofence sync");
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        RealmManager.init(getApplicationContext());

        GeofenceSync.initialize(getApplicationContext());
        GeofenceSync.sync(getApplicationContext(), new ConsentListener() {
            @Override
            public void onResult(boolean granted) {
                // Here the flag reports sync success, not consent.
                if (granted) {
                    Logger.log("SDK_FLOW", "Successfully completed periodic sync of geofences");
                } else {
                    Logger.log("WARNING", "Failed to complete periodic sync of geofences");
                }
            }
        }, true);

        Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
        // The sync result arrives through the callback, so success is returned regardless and a
        // failed sync waits for the next period.
        return Result.success();
    }
}
