/*
 * Schedules a periodic WorkManager job that runs TrackingRestartWorker, with a period in seconds
 * derived from SdkSettings and floored at two hours. start computes the period. enqueueRestartWork
 * then cancels any job carrying the restart tag and enqueues a new one, so repeated calls replace
 * the job rather than stacking copies.
 */
package ai.cyrifen.sdk.core;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class TrackingRestarter {

  private static final String TAG = "o1";

  private static long minimumInterval(long interval) {

    // Floor of 7200 seconds, two hours.
    return Math.max(interval, 2 * 60 * 60);
  }

  private static long repeatIntervalSeconds(SdkSettings sdkSettings) {

    // 21600 seconds, six hours.
    if (sdkSettings == null) return 6 * 60 * 60; // Fall-back

    long restartTimeout = sdkSettings.getLocationRestartTimeout();
    long fixedInterval =
        Math.max(sdkSettings.getLocationInterval(), sdkSettings.getMaxWaitTime() / 1000L);

    // An unset timeout, or one shorter than the fixed interval, falls back to three times that
    // interval; for example, 900 gives 2700, raised to 7200 by the floor. Otherwise the timeout
    // itself is used, floored the same way.
    if (restartTimeout <= 0L || restartTimeout < fixedInterval)
      return fixedInterval > 0 ? minimumInterval(3 * fixedInterval) : 6 * 60 * 60; // Fall-back


    return minimumInterval(restartTimeout);
  }

  private static Constraints createConstraints() {

    return new Constraints.Builder().setRequiresBatteryNotLow(true).build();
  }

  private static boolean enqueueRestartWork(long repeatInterval) {

    WorkManager workManager = WorkManager.getInstance();
    if (workManager == null) {

      CyrifenLogger.log(
          "WARNING", "WorkManager.getInstance() is null, can't start WorkManager");
      return false;
    }

    workManager.cancelAllWorkByTag("cyrifen_restart_tracking");

    // Retries back off exponentially starting from half the period, never less than two hours, and
    // runs wait until the battery is not low.
    workManager.enqueue(
        new PeriodicWorkRequest.Builder(
            TrackingRestartWorker.class, repeatInterval, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                minimumInterval(repeatInterval / 2L),
                TimeUnit.SECONDS)
            .setConstraints(createConstraints())
            .addTag("cyrifen_restart_tracking")
            .build());
    CyrifenLogger.log("SDK_FLOW", "TrackingRestartWorker started");

    return true;
  }

  public static boolean start(SdkSettings sdkSettings) {

    CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".startTrackingRestarter()");

    long repeatInterval = repeatIntervalSeconds(sdkSettings);
    CyrifenLogger.log("SDK_FLOW", "repeatInterval = " + repeatInterval + " seconds");

    boolean success = enqueueRestartWork(repeatInterval);
    CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startTrackingRestarter()");

    return success;
  }
}
