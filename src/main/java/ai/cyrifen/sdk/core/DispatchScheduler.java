/*
 * Turns the stored endpoint list and the configured interval into one periodic WorkManager job for
 * DispatchWorker. init reads the multi-process storage and the dispatch interval into fields;
 * startDispatcher later reads both to build the request, and stop or cancelDispatcher removes the
 * job by its tag.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import ui.callback.StateListener;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.concurrent.TimeUnit;

/**
 * Schedules DispatchWorker as periodic WorkManager work tagged cyrifen_dispatch_work; init must
 * run first so storage and the interval are set.
 */
class DispatchScheduler implements Dispatcher {

    /**
     * Short prefix that startDispatcher puts in front of its log messages.
     */
    private static final String tag = "w";
    private long intervalSeconds;
    private MultiProcessStorage storage;

    /**
     * The job runs only while the battery is not low and a network connection is up; WorkManager
     * holds it until both hold.
     */
    private Constraints buildConstraints() {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        Constraints constraints = constraintsBuilder
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        return constraints;
    }

    /**
     * The endpoints string is copied into the input data when the job is scheduled, so the worker
     * sees later changes to the stored endpoints only after startDispatcher runs again; an empty
     * string is sent when none is stored.
     */
    private Data buildInputData() {
        Data.Builder inputDataBuilder = new Data.Builder();
        Data inputData = inputDataBuilder
                .putString("endpoints", storage.getString("endpoints", ""))
                .build();
        return inputData;
    }

    public static void cancelDispatcher(Context context) {
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelAllWorkByTag("cyrifen_dispatch_work");
    }

    @Override
    public boolean startDispatcher(StateListener listener) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".startDispatcher()");
        // With no endpoints the method returns before touching WorkManager, so any job already
        // scheduled stays as it was.
        if (CollectionUtils.isEmpty(ActivityRecognitionSetup.getInstance().getEndpoints())) {
            Logger.log("WARNING", "No endpoints to dispatch to");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".startDispatcher()");
            return false;
        }
        WorkManager workManager = WorkManager.getInstance();
        if (workManager != null) {
            // Cancelling by tag first means repeated calls leave a single job instead of adding
            // another each time.
            workManager.cancelAllWorkByTag("cyrifen_dispatch_work");
            // The backoff is a hundredth of the interval by integer division: 900 seconds gives 9
            // seconds, and anything under 100 seconds gives 0; WorkManager raises values below its
            // own minimums.
            PeriodicWorkRequest dispatchRequest = new PeriodicWorkRequest
                    .Builder(DispatchWorker.class, intervalSeconds, TimeUnit.SECONDS)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, intervalSeconds/100, TimeUnit.SECONDS)
                    .setConstraints(buildConstraints())
                    .setInputData(buildInputData())
                    .addTag("cyrifen_dispatch_work")
                    .build();
            workManager.enqueue(dispatchRequest);
            Logger.log("SDK_FLOW", "Scheduled Dispatcher");
        } else {
            Logger.log("ERROR", "Can't schedule Dispatcher, WorkManager.getInstance() is NULL");
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".startDispatcher()");
        return false;
    }

    @Override
    public void init(Context context) {
        storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        intervalSeconds = ActivityRecognitionSetup.getInstance().getDispatchInterval();
    }

    @Override
    public void stop(Context context) {
        cancelDispatcher(context);
    }
}
