package ai.cyrifen.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.tracking.TrackingSdk;
import storage.RealmManager;

public class BootCompleteReceiver extends BroadcastReceiver {

    /**
     * toString() gives the full name with a "class " prefix ("class
     * ai.cyrifen.sdk.core.BootCompleteReceiver"), unlike the simple names used by the workers.
     */
    private static final String logTag = BootCompleteReceiver.class.toString();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void restartAfterReboot(Context context) {
        RealmManager.init(context);

        // Restart the SDK only if a tracking start was requested previously
        if(!ai.cyrifen.sdk.data.Preferences.getBoolean("state.startRequested", false)) {
            Logger.log("SDK_FLOW", "No need to restart Cyrifen after reboot, no start requested");
            return;
        }

        Logger.log("SDK_FLOW", "Restarting Cyrifen after reboot");
        try {
            // Init must come before start. startAfterReboot throws IllegalStateException when the
            // SDK is not initialised.
            TrackingSdk.initAfterBoot(context.getApplicationContext());
            // Restart the location tracking
            TrackingSdk.startAfterReboot(context.getApplicationContext());
        } catch (IllegalStateException e) {
            // An IllegalStateException from either call is only logged, and tracking stays off
            // until something restarts it. Other exceptions are not caught here.
            Logger.log("JSON_ERROR", logTag + ".initTracking(): " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * {@link android.content.BroadcastReceiver#onReceive(Context, Intent)}.
     *
     * @param context The context passed by the system.
     * @param intent The intent passed by the system.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.initialize(context);
        Logger.log("SDK_FLOW", logTag + ".onReceive()");

        restartAfterReboot(context);

    }
}
