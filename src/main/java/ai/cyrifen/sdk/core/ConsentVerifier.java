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

import app.tracking.TrackingSdk;

import java.util.concurrent.TimeUnit;

/** Worker which periodically checks the state of consent and stops the location tracking if
 *  consent has been revoked.
 */
public class ConsentVerifier extends Worker {

    private static final String logTag = ConsentVerifier.class.getSimpleName();
    private static final String workName = "ai.cyrifen.sdk.core.ConsentVerifier";

    public ConsentVerifier(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Schedules the consent verification to run every 24 hours.
     */
    public static void schedule() {
        // Runs only on an unmetered network with battery not low, so a check can be postponed well
        // past 24 hours.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .build();

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(ConsentVerifier.class, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();


        // REPLACE drops any pending request with this name, so each call to schedule() starts the
        // daily period over.
        WorkManager.getInstance().enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
        Logger.log("SDK_FLOW", "Planned periodic consent verification");
    }

    private void handleConsent(boolean isConsentGiven) {        // Stop the SDK only if consent has been revoked
        if (isConsentGiven) {
            Logger.log("SDK_FLOW", "Continue tracking");
        } else {
            Logger.log("ADVERTISING", "Consent for personalised ads has been revoked, stop location tracking");
            TrackingSdk.stopTracking(getApplicationContext());
            // Cancels this worker's own periodic work, so no more checks run after a revocation
            // until schedule() is called again.
            WorkManager.getInstance().cancelUniqueWork(workName);
        }
    }


    @NonNull
    @Override
    public Result doWork() {
        Logger.initialize(getApplicationContext());
        Logger.log("WORKMANAGER", logTag + ".doWork()");

        // Make sure that the advertising manager is initialised
        AdvertisingManager.initialise(getApplicationContext());

        // Stop tracking if advertising consent is absent
        AdvertisingManager.start(getApplicationContext(), this::handleConsent);

        Logger.log("WORKMANAGER", logTag + " - Work done, returning Result.success()");
        // The consent result arrives through the callback, so success is returned whether or not
        // tracking gets stopped.
        return Result.success();
    }
}
