/*
 * Registers for activity-transition updates from Google Play services' activity recognition client
 * and keeps the latest detected activity in multi-process storage. init creates the static client
 * and storage on first use. storeUserActivity and stop call init themselves, while
 * saveUserActivity and loadUserActivity require it first and throw IllegalStateException
 * otherwise. Updates go to UserActivityIntentService through a PendingIntent built the same way
 * for registering and removing.
 */
package ai.cyrifen.sdk.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class UserActivityTracker
{
    public static final String featureName = "p1";

    /**
     * init sets both fields together; isInitialized reports ready only when both are non-null.
     */
    private static ActivityRecognitionClient client;
    private static MultiProcessStorage storage;

    // Detected activity types to track transitions for.
    private static int[] transitionTypes = new int[]{
            3, // still
            1, // on bicycle
            7, // walking
            8, // running
            0, // in vehicle
    };

    /**
     * Uses the same request code and Intent every time, so the PendingIntent passed in stop
     * matches the one registered in storeUserActivity.
     */
    private static PendingIntent createPendingIntent(Context context)
    {
        return PendingIntent.getService(context, 0, new Intent(context, UserActivityIntentService.class), 0);
    }

    private static ActivityTransition createTransition(int activityType)
    {
        ActivityTransition.Builder builder = new ActivityTransition.Builder();
        builder.setActivityType(activityType);
        builder.setActivityTransition(0);
        return builder.build();
    }

    private static void ensureInitialized()
    {
        if (!isInitialized())
        {
            throw new IllegalStateException(featureName + " has not yet been initialised.");
        }
    }

    public static void saveUserActivity(ActivityInfo activity)
    {
        Logger.log("STORAGE", "Storing UserActivity");
        ensureInitialized();

        String userActiviyKey = "user_activity";

        // A null activity deletes the stored entry instead of writing text, and commit persists
        // either change.
        if (activity == null)
        {
            Logger.log("STORAGE - DATA", "null");
            storage.remove(userActiviyKey);
            storage.commit();
        }
        else
        {
            Logger.log("STORAGE - DATA", activity.toString());
            storage.putString(userActiviyKey, activity.toString());
            storage.commit();
        }
    }

    private static void onRequestFailure(Exception e)
    {
        Logger.log("SDK_FLOW", "UAT failure: " + e.getMessage());
    }

    private static void onRequestSuccess(Void unused)
    {
        Logger.log("SDK_FLOW", "UAT success");
    }

    /**
     * Builds one transition per entry of transitionTypes, in that order.
     */
    private static ActivityTransitionRequest buildTransitionRequest()
    {
        List<ActivityTransition> transitions = new ArrayList<>();

        for (int transition : transitionTypes)
        {
            transitions.add(createTransition(transition));
        }
        return new ActivityTransitionRequest(transitions);
    }

    public static void init(@NonNull Context context)
    {
        if (isInitialized())
        {
            return;
        }

        storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        client = com.google.android.gms.location.ActivityRecognition.getClient(context);
    }

    public static ActivityInfo loadUserActivity()
    {
        Logger.log("STORAGE", "Loading UserActivity");
        ensureInitialized();
        // The stored text, or the empty default when nothing was saved, is handed to
        // ActivityInfo.fromJson to rebuild the object.
        ActivityInfo activity = ActivityInfo.fromJson(storage.getString("user_activity", ""));
        Logger.log("STORAGE - DATA", activity.toString());
        return activity;
    }

    public static void storeUserActivity(Context context)
    {
        Logger.log("SDK_FLOW - METHOD_START", featureName + ".start()");

        init(context);
        // Setup runs before registration; the listeners below only log the request outcome, and
        // nothing is returned to the caller.
        ActivityRecognitionSetup.setup(context);

        Logger.log("SDK_FLOW", "Requesting User Activity Transition updates");
        Task requestTask = client.requestActivityTransitionUpdates(buildTransitionRequest(), createPendingIntent(context));
        requestTask.addOnSuccessListener((OnSuccessListener<Void>) UserActivityTracker::onRequestSuccess);
        requestTask.addOnFailureListener(UserActivityTracker::onRequestFailure);

        Logger.log("SDK_FLOW - METHOD_END", featureName + ".start()");
    }

    public static void stop(Context context)
    {
        Logger.log("SDK_FLOW - METHOD_START", featureName + ".stop()");

        // Calling init here lets stop create the client even when it is the first call made.
        init(context);
        client.removeActivityTransitionUpdates(createPendingIntent(context));

        Logger.log("SDK_FLOW - METHOD_END", featureName + ".stop()");
    }

    private static boolean isInitialized()
    {
        return storage != null && client != null;
    }
}
