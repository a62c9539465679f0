package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import storage.RealmManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Worker that fetches the Geofence notifications and waits up to 30 seconds for the result.
 * The scheduling counterpart of this worker is CyrifenScheduleGeofenceNotificationsWorker.
 */
public class CyrifenGeofenceNotificationsWorker extends Worker {
    private static final String logTag = CyrifenGeofenceNotificationsWorker.class.getSimpleName();

    public CyrifenGeofenceNotificationsWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Maps the fetch outcome to success or failure and releases the waiting doWork. If the
     * callback never runs, the result stays retry.
     */
    private static void setResult(Result[] resultWrapper, CountDownLatch latch, boolean success) {
        resultWrapper[0] = success ? Result.success() : Result.failure();
        latch.countDown();
    }
    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        RealmManager.init(getApplicationContext());


        // We need an array because the result will be assigned inside a callback
        Result[] resultWrapper = {Result.retry() };

        GeofenceNotificationManager.init(getApplicationContext());
        // A count of one, so the first callback releases the wait.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        GeofenceNotificationManager.getInstance().fetchNotifications((success) -> setResult(resultWrapper, countDownLatch, success));

        try {
             // On timeout, or on interrupt below, the result stays retry and WorkManager runs the
             // work again later. A callback that arrives after doWork has returned changes
             // nothing.
             countDownLatch.await(30000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.log("JSON_ERROR", logTag + ".doWork(): " + e.getMessage());
        }

        Logger.log("WORKMANAGER", logTag + " - Work done, returning result[0]");
        return resultWrapper[0];
    }

    @Override
    public void onStopped() {
        // Called when WorkManager stops this work. It cancels outstanding fetch requests so they
        // don't outlive the worker.
        GeofenceNotificationManager.init(getApplicationContext());
        GeofenceNotificationManager.cancelRequests();

    }
}
