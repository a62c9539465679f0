/*
 * Stores geofences in two places. Geofences from the server go into a location database, which can
 * be queried by search box or read in full. A single meta geofence and a list of monitored
 * geofences are kept as JSON text in a multi-process key-value store. All state is static, so
 * initialize must run before the other calls, and several public methods throw
 * IllegalStateException until both the database and the storage exist. Server geofences are
 * replaced as a whole set, and the monitored list is read lazily into a cache that each store call
 * clears.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GeofenceStore {

    private static final String tag = "s";
    /**
     * Set together with storage by initialize and never reset here; isInitialised needs both
     * fields to be non-null.
     */
    private static LocationDatabase database;
    private static MultiProcessStorage storage;
    /**
     * Cache for getMonitoredGeofences. It is filled from storage only while null, and
     * storeMonitoredGeofences clears it after writing to storage.
     */
    private static List<Geofence> monitoredGeofences;

    /**
     * Returns the rows that the query matches for searchBox, or null when the query throws, so
     * callers must handle null as well as an empty list.
     */
    public static List<Geofence> getGeofencesInSearchBox(SearchBox searchBox) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".getGeofencesInSearchBox()");
        checkInitialised();
        List<Geofence> geofenceList;
        try {
            geofenceList = database.queryLocations(searchBox);
            Logger.log("DATABASE", "Retrieved " + geofenceList.size() + " geofences from the database for search box " + searchBox.toString());

            Logger.log("SDK_FLOW - METHOD_END", tag + ".getGeofencesInSearchBox()");
            return geofenceList;
        } catch (Exception e) {
            Logger.log("ERROR", "Could not get geofences from the database: " + e.getMessage());
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getGeofencesInSearchBox()");
            return null;
        }
    }

    private static void checkInitialised() {
        if (!isInitialised()) {
            throw new IllegalStateException(tag + " has not yet been initialised.");
        }
    }

    /**
     * A null geofence deletes the key, so getMetaGeofence then reads a missing value. This method
     * uses storage without checkInitialised, so initialize must already have run.
     */
    public static void storeMetaGeofence(Geofence geofence) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".storeMetaGeofence()");
        if (geofence == null) {
            Logger.log("WARNING", "Meta geofence is null, removing it from storage");
            storage.remove("cyrifen_custom_meta_geofence")
                    .commit();
        } else {
            storage.putString("cyrifen_custom_meta_geofence", geofence.toString())
                    .commit();
            Logger.log("SDK_FLOW", "Stored meta geofence:  " + geofence.describe());
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".storeMetaGeofence()");
    }

    /**
     * The body runs only while database or storage is still null, so repeat calls do nothing. The
     * storage name matches the one GeofenceSync opens, so both classes share one key space.
     */
    public static void initialize(Context context) {
        if (!isInitialised()) {
            Logger.initialize(context);
            Logger.log("SDK_FLOW", "Initialising " + tag);
            database = new LocationDatabase(DatabaseHelper.getInstance(context));
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        }
    }

    /**
     * Any database exception becomes false and is only logged, which lets storeServerGeofences
     * stop without throwing.
     */
    private static boolean storeServerGeofencesInDatabase(@NonNull List<Geofence> geofences) {
        try {
            Logger.log("SDK_FLOW", "Storing server geofences in the database");
            database.saveLocations(geofences);
            Logger.log("DATABASE", "Stored " + geofences.size() + " geofences from the server in the database");
            return true;
        } catch (Exception e) {
            Logger.log("ERROR", "Could not add " + geofences.size() + " server geofences to database: " + e.getMessage());
            return false;
        }
    }

    /**
     * A null list leaves the stored list untouched, while an empty list is stored as an empty JSON
     * array. Each geofence is saved through toString() and loaded back with Geofence.fromJson, so
     * both must keep the same format.
     */
    public static void storeMonitoredGeofences(List<Geofence> geofences) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".storeMonitoredGeofences()");
        checkInitialised();
        if (geofences == null) {
            Logger.log("WARNING", "No geofences received to store, keeping old geofences");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".storeMonitoredGeofences()");
            return;
        }

        // Each geofence becomes one string element of a JSON array, and loadMonitoredGeofences
        // reads each element back with getString and Geofence.fromJson.
        List<String> geofencesStrings = new ArrayList<>(geofences.size());
        for (Geofence g : geofences) {
            geofencesStrings.add(g.toString());
        }
        storage.putString("cyrifen_custom_monitored_geofences", JsonModel.stringsToJsonArray(geofencesStrings).toString())
                .commit();
        // The cache is dropped after the commit call, so the next getMonitoredGeofences reloads
        // the list just written instead of returning the old one.
        monitoredGeofences = null;
        Logger.log("STORAGE", "Stored " + geofences.size() + " monitored geofences");
        Logger.log("SDK_FLOW - METHOD_END", tag + ".storeMonitoredGeofences()");
    }

    /**
     * Returns false instead of throwing, so storeServerGeofences can stop before saving when the
     * old rows could not be removed.
     */
    public static boolean clearServerGeofences() {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".clearServerGeofences()");
        checkInitialised();
        try {
            Logger.log("SDK_FLOW", "Clearing old geofences from the database");
            Logger.log("DATABASE", "Removed " + database.deleteAll() + " old geofences from the database");

            Logger.log("SDK_FLOW - METHOD_END", tag + ".clearServerGeofences()");
            return true;
        } catch (Exception e) {
            Logger.log("ERROR", "Could not clear geofences from the database: " + e.getMessage());
            Logger.log("SDK_FLOW - METHOD_END", tag + ".clearServerGeofences()");
            return false;
        }
    }

    /**
     * Reads every row. Like getGeofencesInSearchBox, it returns null rather than an empty list
     * when the read throws.
     */
    public static List<Geofence> getGeofence() {

        Logger.log("SDK_FLOW - METHOD_START", tag + ".getGeofence()");
        checkInitialised();
        List<Geofence> geofenceList;
        try {
            geofenceList = database.getAllLocations();
            Logger.log("DATABASE", "Retrieved " + geofenceList.size() + " geofences from the database");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getGeofence()");
            return geofenceList;
        } catch (Exception e) {
            Logger.log("ERROR", "Could not get geofences from the database: " + e.getMessage());
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getGeofence()");
            return null;
        }
    }

    public static void storeServerGeofences(List<Geofence> geofences) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".storeServerGeofences()");
        checkInitialised();
        // Null and empty lists both keep the existing rows, so an empty server answer cannot wipe
        // the database.
        if (geofences == null || geofences.isEmpty()) {
            Logger.log("WARNING", "No geofences received to store, keeping old geofences");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".storeServerGeofences()");
            return;
        }

        // The old rows must be gone before saving, or the new set would be added on top of them.
        // If clearing fails, nothing is saved and the old set stays.
        if (!clearServerGeofences()) {
            Logger.log("SDK_FLOW - METHOD_END", tag + ".storeServerGeofences()");
            return;
        }
        // If the save fails after a successful clear, the database is left empty.
        // getStoredGeofenceCount then returns 0, which makes the next GeofenceSync.sync do a full
        // download.
        if (!storeServerGeofencesInDatabase(geofences)) {
            Logger.log("SDK_FLOW - METHOD_END", tag + ".storeServerGeofences()");
            return;
        }
        logStoredGeofenceCount();
        Logger.log("SDK_FLOW - METHOD_END", tag + ".storeServerGeofences()");
    }

    /**
     * Parses the text written by storeMetaGeofence and returns null when Geofence.fromJson throws
     * JSONException. After storeMetaGeofence(null), the value passed to fromJson is the null
     * default.
     */
    public static Geofence getMetaGeofence() {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".getMetaGeofence()");
        try {
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getMetaGeofence()");
            return Geofence.fromJson(storage.getString("cyrifen_custom_meta_geofence", null));
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to load meta geofence from storage: " + e.getMessage());
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getMetaGeofence()");
            return null;
        }
    }

    /**
     * The list is loaded on first use or after storeMonitoredGeofences cleared the cache. The
     * result is null when storage holds nothing or the JSON fails to parse, and each later call
     * then reads storage again because the cache is still null.
     */
    public static List<Geofence> getMonitoredGeofences() {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".getMonitoredGeofences()");
        checkInitialised();
        if (monitoredGeofences == null) {
            loadMonitoredGeofences();
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".getMonitoredGeofences()");
        return monitoredGeofences;
    }

    /**
     * Skips checkInitialised. Any failure, including the exception raised while database is still
     * null, gives 0, and GeofenceSync reads 0 as nothing stored.
     */
    public static long getStoredGeofenceCount() {
        try {
            return database.countPoints();
        } catch (Exception e) {
            Logger.log("ERROR", "Could not get stored geofence count");
            return 0;
        }
    }

    private static boolean isInitialised() {
        return database != null && storage != null;
    }

    private static void loadMonitoredGeofences() {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".loadMonitoredGeofences()");
        String geofencesJsonStr = storage.getString("cyrifen_custom_monitored_geofences", null);
        // TextUtils.isEmpty is true for a missing key (null) and for empty text. A stored "[]" is
        // not empty, so it parses into an empty list that gets cached and stops further reloads.
        if (TextUtils.isEmpty(geofencesJsonStr)) {
            Logger.log("WARNING", "No monitored geofences in storage");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".loadMonitoredGeofences()");
            monitoredGeofences = null;
            return;
        }
        try {
            JSONArray geofencesJson = new JSONArray(geofencesJsonStr);
            List<Geofence> geofences = new ArrayList<>(geofencesJson.length());
            for (int i = 0; i < geofencesJson.length(); i++) {
                geofences.add(Geofence.fromJson(geofencesJson.getString(i)));
            }
            Logger.log("STORAGE", "Loaded " + geofences.size() + " monitored geofences from storage");
            monitoredGeofences = geofences;
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", e.getMessage());
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".loadMonitoredGeofences()");
    }

    /**
     * Only writes the row count to the log after a save; a failing count is logged and swallowed
     * so it cannot fail the store.
     */
    private static void logStoredGeofenceCount() {
        checkInitialised();
        try {
            long count = database.countPoints();
            Logger.log("DATABASE", "Database contains " + count + " geofences");
        } catch (Exception e) {
            Logger.log("ERROR", "Could not get stored geofence count");
        }
    }
}
