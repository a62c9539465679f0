// Stand-in for Google Play services' ActivityRecognitionClient (play-services-location 17.1.0, not
// served; activity recognition needs Play services on a device): keeps the requested transitions
// with their PendingIntent, for the process as Play services keeps them for the device, until
// they are removed. Nothing detects activities here, so no transition is ever delivered.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityRecognitionClient {
    private static final Map<PendingIntent, ActivityTransitionRequest> TRANSITION_REQUESTS = new LinkedHashMap<>();

    ActivityRecognitionClient() {
    }

    /**
     * Always succeeds with no permission check; the real client fails without the activity
     * recognition permission.
     */
    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent) {
        synchronized (TRANSITION_REQUESTS) {
            TRANSITION_REQUESTS.put(pendingIntent, request);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        synchronized (TRANSITION_REQUESTS) {
            TRANSITION_REQUESTS.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }
}
