/*
 * Chooses which stored geofences to monitor around a location and records that choice, with a
 * covering meta geofence, in GeofenceStore. init opens storage once and must come before update,
 * which hands the location and callback to an AsyncTask. The task clears both records when nothing
 * is stored and keeps everything when at most 100 geofences are stored. Otherwise
 * selectClosestGeofences shrinks a search box around the location until no more than 100 remain.
 * calculateMetaGeofence then derives one circle enclosing the selected centres.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Pair;

import ui.callback.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes care of selecting which geofences to monitor from the ones available in storage
 */
public class GeofenceSelector {

    private static final String tag = "r";
    /**
     * Set only by init; isInitialised uses its being non-null as the initialisation flag.
     */
    private static MultiProcessStorage storage;

    private static class CalculateSelectionTask extends AsyncTask<Pair<Location, BooleanCallback>, Void, Void> {
        public static final String tag = CalculateSelectionTask.class.getSimpleName();

        @SafeVarargs
        @Override
        protected final Void doInBackground(Pair<Location, BooleanCallback>... pairs) {
            Logger.log("SDK_FLOW - METHOD_START", tag + ".doInBackground()");

            // Only the last pair passed to execute is used. A missing location ends the task
            // without invoking the callback.
            if (pairs == null || pairs.length == 0 || pairs[pairs.length - 1].first == null) {
                Logger.log("WARNING", "Can't calculate geofence selection without location");
            } else {
                Location location = pairs[pairs.length - 1].first;
                long start = System.currentTimeMillis();
                int iterations = 0;
                long count = GeofenceStore.getStoredGeofenceCount();

                Geofence metaGeofence;

                // Storing null for both the meta geofence and the monitored list clears any
                // previous selection.
                if (count == 0) {
                    Logger.log("SDK_FLOW", "No geofences in storage, selecting none");
                    GeofenceStore.storeMetaGeofence(null);
                    GeofenceStore.storeMonitoredGeofences(null);
                    metaGeofence = null;
                } else if (count <= 100) {
                    Logger.log("SDK_FLOW", "A small amount of geofences in storage, selecting all");
                    List<Geofence> selectedGeofences = GeofenceStore.getGeofence();
                    metaGeofence = calculateMetaGeofence(selectedGeofences);
                    GeofenceStore.storeMetaGeofence(metaGeofence);
                    GeofenceStore.storeMonitoredGeofences(selectedGeofences);
                } else {
                    Logger.log("SDK_FLOW", "Too much geofences in storage, calculating selection");
                    Pair<List<Geofence>, Integer> result = selectClosestGeofences(location);
                    // From here count holds the selected size for the log, not the stored total.
                    count = result.first.size();
                    iterations = result.second;
                    metaGeofence = calculateMetaGeofence(result.first);
                    GeofenceStore.storeMetaGeofence(metaGeofence);
                    GeofenceStore.storeMonitoredGeofences(result.first);
                }

                long end = System.currentTimeMillis();
                Logger.log("GEOFENCE", "Calculated selection with "  + count + " geofences in " + (end - start) + "ms and " +
                        iterations + " iterations" + (metaGeofence == null ? "" : (" inside meta geofence " + metaGeofence.describe())));

                // The callback runs on the AsyncTask worker thread and is only ever passed true.
                BooleanCallback callback = pairs[pairs.length - 1].second;
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            Logger.log("SDK_FLOW - METHOD_END", tag + ".doInBackground()");
            return null;
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise returns a circle named meta_geofence,
     * centred on the bounding box of the geofence centres.
     */
    private static Geofence calculateMetaGeofence(List<Geofence> geofences) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".calculateMetaGeofence()");

        Geofence metaGeofence = null;

        if (geofences != null && !geofences.isEmpty()) {
            Geofence initialGeo = geofences.get(0);

            double minLat = initialGeo.getLatitude();
            double maxLat = initialGeo.getLatitude();
            double minLon = initialGeo.getLongitude();
            double maxLon = initialGeo.getLongitude();

            // Locate the minimum/maximum latitude and longitude of the geofences
            for (int g = 1; g < geofences.size(); g++) {
                Geofence geo = geofences.get(g);
                double lat = geo.getLatitude();

                // An else-if is enough because min and max start equal, so one value can never
                // extend both ends at once.
                if (lat < minLat) {
                    minLat = lat;
                } else if (lat > maxLat) {
                    maxLat = lat;
                }

                double lon = geo.getLongitude();

                if (lon < minLon) {
                    minLon = lon;
                } else if (lon > maxLon) {
                    maxLon = lon;
                }
            }

            // Meta-geofence radius is the hypotenuse of the two distances below:
            // Centre ... to .... minLon
            // Centre ... to .... minLat
            double metaLat = (maxLat + minLat) / 2;
            // Example: centres spanning latitudes 52.00 to 52.02 and longitudes 4.00 to 4.04 give
            // a centre of 52.01, 4.02. r1 runs west to 4.00, r2 runs south to 52.00, and their
            // hypotenuse reaches the box corner.
            double metaLon = (maxLon + minLon) / 2;
            // haversineDistance is called with longitude before latitude for each point, as
            // SearchBox also does.
            double r1 = DistanceUtils.haversineDistance(metaLon, metaLat, minLon, metaLat);
            double r2 = DistanceUtils.haversineDistance(metaLon, metaLat, metaLon, minLat);
            // A single geofence makes min equal max, so both distances and the radius are zero.
            double metaRadius = Math.sqrt(Math.pow(r1, 2) + Math.pow(r2, 2));

            // The int cast drops the fractional part of the radius.
            metaGeofence = new Geofence("meta_geofence", metaLat, metaLon, null, null, (int) metaRadius);
            Logger.log("GEOFENCE", "Calculated new meta geofence: " + metaGeofence.describe());

            Logger.log("SDK_FLOW - METHOD_END", tag + ".calculateMetaGeofence()");
        }

        return metaGeofence;
    }

    /**
     * Create an imaginary 2km * 2km box to match the distance formula
     */
    private static SearchBox createSearchBox(Location location) {
        // A null location yields a null box.
        if (location == null) {
            return null;
        }

        // d is the search diameter, initially 2km
        double diameter = 2000;

        //longitude boundaries at the latitude of current location, the latitude delta is fixed
        double longDelta = diameter * 360 / (Math.abs(Math.cos(Math.toRadians(location.getLatitude()))) * 6378137.0 * 6.283185307179586);

        // longDelta turns 2000 m into degrees of longitude using the Earth's equatorial radius and
        // 2π. It is about 0.018° at latitude 0 and about 0.036° at latitude 60, and it grows
        // without bound toward the poles. The latitude bounds use a fixed degree offset on each
        // side, whatever the position.
        return new SearchBox(location.getLatitude() - 2.5037148388342877e-05 * 360, location.getLatitude() + 2.5037148388342877e-05 * 360,
                location.getLongitude() - longDelta / 2, location.getLongitude() + longDelta / 2);
    }

    /**
     * Make sure this is called on a separate thread
     */
    private static Pair<List<Geofence>, Integer> selectClosestGeofences(Location location) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".selectClosestGeofences()");
        List<Geofence> geofences = null;

        // Search a 2km*2km box to begin with, but shrink as you find more geofences
        SearchBox searchBox = createSearchBox(location);
        // Starts at 1 for the first query and rises by one per shrink, including a final shrink
        // that stops without querying.
        int iterator = 1;
        Logger.log(Logger.EMPTY_TAG, "Iteration " + iterator + ", searchBox " + searchBox);
        geofences = GeofenceStore.getGeofencesInSearchBox(searchBox);
        Logger.log(Logger.EMPTY_TAG, "Selected " + (geofences == null ? 0 : geofences.size()) + " geofences");

        // Loops only while the latest query returned more than 100; a null result ends the loop
        // and becomes an empty list.
        while (geofences != null && geofences.size() > 100) {
            iterator++;
            // Each shrink halves both spans about the same centre, so the longitude span goes
            // roughly 2000 m, 1000 m, 500 m, 250 m. Whichever side first reaches 250 m ends the
            // search.
            searchBox.shrink();
            Logger.log(Logger.EMPTY_TAG, "Iteration " + iterator + ", searchBox " + searchBox);

            if (searchBox.isSmallerThan(250.0, 250.0)) {
                Logger.log(Logger.EMPTY_TAG, "Search box has become to small");
                // Keeps the first 100 of the previous, larger query in the order GeofenceStore
                // returned them; subList is a view onto that list.
                geofences = geofences.subList(0, 100);
                Logger.log(Logger.EMPTY_TAG, "Selected " + geofences.size() + " geofences");
                break;
            } else {
                geofences = GeofenceStore.getGeofencesInSearchBox(searchBox);
                Logger.log(Logger.EMPTY_TAG, "Selected " + (geofences == null ? 0 : geofences.size()) + " geofences");
            }
        }

        Logger.log("SDK_FLOW - METHOD_END", tag + ".selectClosestGeofences()");
        // A null query result becomes an empty list, so callers can always take its size.
        return new Pair<>(geofences == null ?  new ArrayList<>() : geofences, iterator);
    }

    /**
     * Runs its body once per process; later calls return at once because storage is already set.
     */
    public static void init(Context context) {
        if (!isInitialised()) {
            Logger.initialize(context);
            Logger.log("SDK_FLOW","Initialising " + tag);
            GeofenceStore.initialize(context);
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        }
    }

    private static void ensureInitialised() {
        if (!isInitialised()) {
            // update calls this first, so using the selector before init fails fast with
            // IllegalStateException.
            throw new IllegalStateException(tag + " has not yet been initialised.");
        }
    }

    private static boolean isInitialised() {
        return storage != null;
    }

    public static void update(Location location, BooleanCallback callback) {
        ensureInitialised();
        Logger.log("SDK_FLOW - METHOD_START", tag + ".update()");
        try {
            // Each call starts its own task. An exception from execute is logged, and the callback
            // is then never invoked.
            new CalculateSelectionTask().execute(new Pair<>(location, callback));
        } catch (Exception e) {
            Logger.log("ERROR", "Failed to start CalculateSelectionTask: " + e.getMessage());
        }

        Logger.log("SDK_FLOW - METHOD_END", tag + ".update()");
    }
}
