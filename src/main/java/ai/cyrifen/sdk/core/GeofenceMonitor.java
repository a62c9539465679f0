package ai.cyrifen.sdk.core;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * init() must run before onLocationChanged(), which otherwise throws.
 */
public class GeofenceMonitor{

    private static final String logTag = "q";
    private static MultiProcessStorage storage;

    /**
     Computes the speed between the previous location and the given location,
     from the distance between them and the elapsed time.

     @param location The current location.
     @param prevLocation The previously stored location.
     @return The distance covered per elapsed second.
     */
    private static double computeSpeed(@NonNull Location location,
                                       @NonNull LocationRecord2 prevLocation)
    {
        double distance = computeDistance(location, prevLocation);
        // isUsable only calls this after ensuring the gap is over 5000 ms, so the divisor is
        // positive. For example, 100 m over 10000 ms gives 10.
        double timeDelta = location.getTime() - prevLocation.timestamp;// milliseconds
        return distance / timeDelta * 1000.0;
    }

    /**
     Computes the distance between two locations as the crow flies.

     @param location The current location.
     @param prevLocation The previously stored location.
     @return The distance between both locations.
     */
    private static double computeDistance(@NonNull Location location, @NonNull LocationRecord2 prevLocation)
    {
        // Longitude goes first for both points.
        return DistanceUtils.haversineDistance(
                location.getLongitude(), location.getLatitude(),
                prevLocation.longitude, prevLocation.latitude);
    }

    /**
     *
     *    It returns an empty list if no monitored geofence contains the triggered location.
     *
     * @param triggeredLocation The reference location to look geofences around.
     * @return A list of the monitored {@link Geofence} objects that contain the location
     */
    private static List<Geofence> findTriggeringGeofences(Location triggeredLocation)
    {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", logTag + ".findTriggeringGeofences()");

        List<Geofence> monitoredGeofences = GeofenceStore.getMonitoredGeofences();
        // Never returns null: a missing or empty list of monitored geofences gives a new empty
        // list.
        if (monitoredGeofences == null || monitoredGeofences.isEmpty())
        {
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".findTriggeringGeofences()");
            return new ArrayList<>();
        }

        List<Geofence> triggeringGeofences = new ArrayList<>();

        for (Geofence candidateGeofence : monitoredGeofences)
        {
            if (candidateGeofence.containsLocation(triggeredLocation))
            {
                triggeringGeofences.add(candidateGeofence);
            }
        }

        CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".findTriggeringGeofences()");
        return triggeringGeofences;
    }

    private static boolean isInitialised()
    {
        return storage != null;
    }

    private static void checkInitialised()
    {
        if (!isInitialised())
        {
            throw new IllegalStateException(logTag + " has not yet been initialised.");
        }
    }

    /**
     * storage is assigned last, so isInitialised() turns true only after every dependency has been
     * initialised. If one of them throws, the next call retries all of them.
     */
    public static void init(Context context)
    {
        if (!isInitialised())
        {
            CyrifenLogger.initialize(context);
            CyrifenLogger.log("SDK_FLOW", "Initialising " + logTag);
            GeofenceStore.initialize(context);
            GeofenceSync.initialize(context);
            GeofenceSelector.init(context);
            GeofenceNotificationManager.init(context);
            InteractionManager.initialise(context);
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        }
    }

    /**
     * Logs the end of onLocationChanged because it finishes that flow, whether it is called
     * directly or from the selection callback.
     */
    private static void processLocation(Context context, Location location) {
        CyrifenLogger.log("SDK_FLOW",
                "Step 3 - Find triggering geofences around the current location");
        List<Geofence> triggeringGeofences = findTriggeringGeofences(location);

        if (triggeringGeofences == null || triggeringGeofences.size() <= 0)
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "No geofences triggered");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".onLocationChanged()");
            return;
        }

        for (Geofence g : triggeringGeofences)
        {
            CyrifenLogger.log("GEOFENCE", "Triggering geofence " + g.describe());
        }

        CyrifenLogger.log("SDK_FLOW",
                "Step 4 - Find and show notifications for the triggered geofences");

        for (final Geofence geofence : triggeringGeofences)
        {
            // Each result arrives through the callback and is only logged.
            GeofenceNotifier.showGeofenceNotification(context, geofence,
                    result -> logNotificationResult(geofence, result));
        }

        CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".onLocationChanged()");
    }

    /**
     * success is ignored: the location is processed even if the selection update failed.
     */
    private static void onGeofenceSelected(Context context, Location location, boolean success)
    {
        processLocation(context, location);
    }

    private static void logNotificationResult(Geofence geofence, boolean result)
    {
        if (result)
        {
            CyrifenLogger.log("NOTIFICATION", "Successfully posted " +
                    "notification for geofence with ID " + geofence.getId());
        }
        else
        {
            CyrifenLogger.log("WARNING", "Failed to post " +
                    "notification for geofence with ID " + geofence.getId());
        }
    }

    static void onLocationChanged(Context context, Location location)
    {
        checkInitialised();
        CyrifenLogger.log("SDK_FLOW - METHOD_START", logTag + ".onLocationChanged()");

        // Step 1: Check if the current location is good enough to be used for finding triggering geofences
        CyrifenLogger.log("SDK_FLOW", "Step 1 - Checking location usability");
        // isUsable also stores the location as the new last location when it passes the time
        // check.
        if (!isUsable(location))
        {
            // Early exit if the location is not usable
            return;
        }

        // Step 2: Check if the current location is inside the meta geofence

        CyrifenLogger.log("SDK_FLOW", "Step 2 - Update the geofence selection, if necessary");
        Geofence metaGeofence = GeofenceStore.getMetaGeofence();
        // Inside the meta geofence the current selection is reused. Otherwise, including when
        // there is no meta geofence, the selection is updated first and processing continues from
        // its callback.
        if (metaGeofence != null && metaGeofence.containsLocation(location))
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "The current location is inside the meta geofence, no need to update the selection");
            processLocation(context, location);
        }
        else
        {
            if (metaGeofence == null)
            {
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "The meta geofence is null");
            }
            else
            {
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "The current location is outside the meta geofence");
            }

            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Going to update the geofence selection");
            // Returns before processing happens, since processing runs only when the update
            // reports back.
            GeofenceSelector.update(location, success -> onGeofenceSelected(context, location, success));
            CyrifenLogger.log("SDK_FLOW",
                    "Updating the geofence selection is asynchronous, so onLocationChanged() stops here.");
        }
    }

    /**
     Determines whether the current location can be used to trigger geofences and notifications.

     <p>
     <b>Criteria 1</b> is: The location must have an accuracy not worse than 75 meters (if it has one at all).
     <p>
     <b>Criteria 2</b> is: The location needs to be more than 5 seconds newer than the most recent location that we've processed.
     <p>
     <b>Criteria 3</b> is: If the previous location had an accuracy not worse than 75 meters,
     the displacement from it must be larger than 20.
     <p>
     <b>Criteria 4</b> is: The speed (from the location, or else calculated from the previous location)
     must not be higher than 11.11111111111111.

     @param location The current location.
     @return True if the location is usable to trigger geofences and notifications, false otherwise.
     */
    @SuppressWarnings("RedundantIfStatement")
    private static boolean isUsable(Location location)
    {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", logTag + ".isUsable()");

        // If we don't have any location, we can't do anything.
        if (location == null)
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Location is null");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = false");
            return false;
        }

        CyrifenLogger.log("SDK_FLOW", "Step 1 - Checking location accuracy");

        // Check for criteria 1: The location needs to have an accuracy not worse than 75 meters.
        if (location.hasAccuracy() && location.getAccuracy() > 75.0F)
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Accuracy is too low (" +
                    location.getAccuracy() + " > " + 75.0F + ")");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = false");
            return false;
        }
        else if (location.hasAccuracy())
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Accuracy is suitable, continuing (" +
                    location.getAccuracy() + " <= " + 75.0F + ")");
        }
        else
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Location has no accuracy, skipping step");
        }

        // Check for criteria 2
        String lastLocationJSON = storage.getString("cyrifen_custom_geofences_last_location", null);
        // A null result is treated as having no previous location, and the time, displacement and
        // calculated-speed checks are skipped.
        LocationRecord2 prevLocation = LocationRecord2.fromJson(lastLocationJSON);

        CyrifenLogger.log("SDK_FLOW", "Step 2 - Checking elapsed time since previous location");

        // An equal timestamp is rejected too. For example, with a previous location at 10,000 ms,
        // 15,000 is rejected and 15,001 is accepted.
        if (prevLocation != null &&
                (prevLocation.timestamp + 5000L >= location.getTime()))
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG,
                    "We've already processed a more recent location, or one less than 5 seconds ago");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = false");
            return false;
        }

        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "The elapsed time is acceptable");

        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "The current location is usable as a previous location in a future " +
                "geofence check, storing it");
        // The location is stored before criteria 3 and 4, so it becomes the previous location even
        // if it fails them. prevLocation still holds the value read before this store.
        storeLastLocation(location);
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Stored location as new last location");

        // Check for criteria 3
        CyrifenLogger.log("SDK_FLOW", "Step 3 - Check the displacement from the previous geofence location");

        if (prevLocation != null)
        {
            double displacement = computeDistance(location, prevLocation);

            // When the previous accuracy is worse than 75 m, the displacement check is skipped.
            if (prevLocation.horizontalAccuracy <= 75.0F
                    && displacement <= 20.0)
            {
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Displacement is too small (" +
                        displacement + " <= " + 20.0 + ")");
                CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = false");
                return false;
            }

            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Displacement is large enough (" +
                    displacement + " > " + 20.0 + ")");
        }
        else
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Previous location is null, can't execute displacement check");
        }

        // Criteria 4: Check the speed for the current location
        CyrifenLogger.log("SDK_FLOW", "Step 4 - Check the speed");

        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Info (not yet used in calculation): Speed from location is: " + location.getSpeed());

        // A reported speed of 0 counts as missing, so the calculated speed is used instead.
        boolean isSpdFromLocDefined = location.hasSpeed() && location.getSpeed() > 0.0F;
        if (isSpdFromLocDefined)
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Using speed from location");

            float spd1 = location.getSpeed(); // m/s
            // getSpeed() is in m/s, and 11.111... m/s is 40 km/h (40 / 3.6).
            if (spd1 > 11.11111111111111)
            {
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Speed (from location) is too high (" +
                        spd1 + " > " + 11.11111111111111 + ")");
                CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = false");
                return false;
            }
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Speed (from location) is usable (0 < " +
                    spd1 + " <= " + 11.11111111111111 + ")");
        }
        else if (prevLocation != null)
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Using calculated speed");
            double spd2 = computeSpeed(location, prevLocation);
            if (spd2 > 11.11111111111111)
            {
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Speed (calculated) is too high (" +
                        spd2 + " > " + 11.11111111111111 + ")");
                CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = false");
                return false;
            }
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Speed (calculated) is usable (" +
                    spd2 + " <= " + 11.11111111111111 + ")");
        }
        else
        {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Location's speed is unavailable and previous location is null, skipping step");
        }

        // All criteria passed.
        CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Location is usable");
        CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isUsable() = true");
        return true;
    }

    public static void refreshGeofences()
    {
        GeofenceSync.stop();
    }

    /**
     Persists the given location as the "last location".

     @param location The location to store.
     */
    private static void storeLastLocation(Location location)
    {
        // This key is read back by isUsable. The storage file name matches the one PeriodicSync
        // opens, and commit() persists it before returning.
        storage.putString("cyrifen_custom_geofences_last_location",
            new LocationRecord2(location).toString());
        storage.commit();
    }

}
