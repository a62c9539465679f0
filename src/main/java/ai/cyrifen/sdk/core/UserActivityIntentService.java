/*
 * Handles activity transition intents from Play services location on the IntentService worker
 * thread. It keeps the activity of the last enter transition in the batch and saves it through
 * UserActivityTracker.
 */
package ai.cyrifen.sdk.core;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

/**
 * Receives the activity transitions UserActivityTracker asked for and stores the activity the user
 * entered last, which later locations carry.
 */
public class UserActivityIntentService extends IntentService {

    private static final String logTag = UserActivityIntentService.class.getSimpleName();

    public UserActivityIntentService() {
        super(logTag);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.initialize(getApplicationContext());
        Logger.log("SDK_FLOW", logTag + ".onHandleIntent()");
        // Intents that carry no transition result are ignored.
        if (!ActivityTransitionResult.hasResult(intent)) {
            return;
        }
        ActivityInfo entered = null;
        for (ActivityTransitionEvent event : ActivityTransitionResult.extractResult(intent).getTransitionEvents()) {
            // Only enter transitions (0) name the activity the user is in now.
            if (event.getTransitionType() == 0) {
                // Later events overwrite earlier ones, so with enter STILL followed by enter
                // WALKING in one batch, WALKING is saved; exit events change nothing.
                entered = new ActivityInfo(event.getActivityType());
            }
        }
        if (entered != null) {
            // The tracker is initialised with this context just before the save; when the batch
            // has no enter event, neither call is made.
            UserActivityTracker.init(getApplicationContext());
            UserActivityTracker.saveUserActivity(entered);
        }
    }
}
