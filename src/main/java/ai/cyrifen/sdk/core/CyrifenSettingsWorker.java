package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import storage.RealmManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Worker that fetches the SDK settings and waits up to 30 seconds for the result.
 * The scheduling counterpart of this worker is CyrifenScheduleSettingsWorker.
 */

public class CyrifenSettingsWorker extends Worker {
    private static final String logTag = CyrifenSettingsWorker.class.getSimpleName();

    public CyrifenSettingsWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }


    /**
     * Turns the settings fetch outcome into success or failure and releases the latch. Without a
     * callback the default retry is kept.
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

        Result[] resultWrapper = { Result.retry() };

        ActivityRecognitionSetup.init(getApplicationContext());
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ActivityRecognitionSetup.fetchSettings((success) -> setResult(resultWrapper,countDownLatch, success));
        try {
            // Waits at most 30 s (30000 ms). A timeout or interrupt returns retry, and onStopped
            // then cancels any request still running.
            countDownLatch.await(30000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.log("JSON_ERROR", logTag + ".doWork() InterruptedException: " + e.getMessage());
        }
        Logger.log("WORKMANAGER", logTag + " - Work done, returning result[0]");
        return resultWrapper[0];
    }

    @Override
    public void onStopped() {
        ActivityRecognitionSetup.init(getApplicationContext());
        ActivityRecognitionSetup.cancelRequests();

    }
}
