/*
 * WorkManager job that checks whether tracking was ever requested and whether it is still running,
 * and restarts it when it was requested but has stopped. The flag is read through Preferences, so
 * Realm must be initialised first. Every path reports success.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ai.cyrifen.sdk.data.Preferences;

import app.tracking.TrackingSdk;
import storage.RealmManager;

/**
 * Periodic work of TrackingRestarter: starts the tracking again when it was requested but has
 * died (the process was killed, or the location updates were lost).
 */
public class TrackingRestartWorker extends Worker {

    private static final String logTag = TrackingRestartWorker.class.getSimpleName();

    public TrackingRestartWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The worker can run in a process where nothing else has started yet, so logging and Realm
        // are set up here before any use.
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        RealmManager.init(getApplicationContext());
        if (!Preferences.getBoolean("state.startRequested", false)) {
            Logger.log(Logger.EMPTY_TAG, "Tracking was never started, nothing to restart");
            return Result.success();
        }
        if (TrackingSdk.isTrackingEnabled(getApplicationContext())) {
            Logger.log(Logger.EMPTY_TAG, "Tracking is running");
            return Result.success();
        }

        Logger.log("WARNING", "Tracking has stopped, restarting it");
        TrackingSdk.initAfterBoot(getApplicationContext());
        TrackingSdk.startAfterReboot(getApplicationContext());
        // All three branches return success, so WorkManager never retries or backs off a run; the
        // next period checks again.
        return Result.success();
    }
}
