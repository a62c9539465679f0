package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import storage.RealmManager;

/**
 * Worker that schedules the fetch of the SDK settings.
 * The actual fetch is done by CyrifenSettingsWorker.
 */

public class CyrifenScheduleSettingsWorker extends Worker {
    private static final String logTag = CyrifenScheduleSettingsWorker.class.getSimpleName();

    public CyrifenScheduleSettingsWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        RealmManager.init(getApplicationContext());

        ActivityRecognitionSetup.init(getApplicationContext());
        // Success only means the fetch was scheduled. The fetch outcome belongs to
        // CyrifenSettingsWorker.
        ActivityRecognitionSetup.scheduleFetch();

        Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
        return Result.success();
    }
}
