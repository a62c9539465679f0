/*
 * Opens the shared multi-process storage and a Volley request queue once per process, and uses
 * non-null storage as the initialised flag.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SdkBootstrap {
    private static final String TAG = "y";

    private static MultiProcessStorage advertisingStorage;
    private static RequestQueue preferenceStore;

    public static void initialise(@NonNull final Context context) {
        if (!isInitialised()) {
            CyrifenLogger.initialize(context);
            CyrifenLogger.log("SDK_FLOW", "Initialising " + TAG);
            advertisingStorage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
            preferenceStore = Volley.newRequestQueue(context);
        } else if(preferenceStore == null) {
            preferenceStore = Volley.newRequestQueue(context);
        }
    }
    private static boolean isInitialised() {
        return advertisingStorage != null;
    }
}
