/*
 * Keeps downloaded geofences in one SQLite table keyed by id. Each centre sits in its own columns
 * so box queries can filter in SQL, and the full geofence is stored as JSON text that is parsed
 * back on every read. createTable runs when the database is created and upgradeTable on any
 * version change. The readers share readGeofences, which takes over each cursor and closes it. All
 * public methods are synchronized on the class, so within a process a read never interleaves with
 * a batch insert or a delete.
 */
package ai.cyrifen.sdk.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofences downloaded from the server, one row each: the centre for the search-box queries
 * and the whole geofence as the JSON Geofence.fromJson reads.
 */
final class GeofenceTable {

    private static final String TABLE = "geofence";

    private GeofenceTable() {}

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                "id TEXT PRIMARY KEY, " +
                "latitude REAL NOT NULL, " +
                "longitude REAL NOT NULL, " +
                "geofence TEXT NOT NULL" +
                ");");
    }

    static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table whatever the two numbers are, so every stored
        // geofence is lost and the table starts empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        createTable(db);
    }

    /**
     * The geofences whose centre lies in the box.
     */
    static synchronized List<Geofence> getGeofencesInBounds(SQLiteDatabase db, SearchBox bounds) {
        // All four bounds are inclusive, so a centre lying exactly on an edge of the box is
        // returned.
        Cursor cursor = db.query(TABLE, new String[]{"geofence"},
                "latitude >= ? AND latitude <= ? AND longitude >= ? AND longitude <= ?",
                new String[]{String.valueOf(bounds.getMinLatitude()), String.valueOf(bounds.getMaxLatitude()),
                        String.valueOf(bounds.getMinLongitude()), String.valueOf(bounds.getMaxLongitude())},
                null, null, null);
        return readGeofences(cursor);
    }

    /**
     * A geofence already stored under the same id is replaced.
     */
    static synchronized void insertGeofences(SQLiteDatabase db, List<Geofence> geofences) {
        // One transaction covers the whole list: if any insert throws before
        // setTransactionSuccessful, endTransaction rolls back every row of the batch.
        db.beginTransaction();
        try {
            for (Geofence geofence : geofences) {
                ContentValues values = new ContentValues();
                values.put("id", geofence.getId());
                values.put("latitude", geofence.getLatitude());
                values.put("longitude", geofence.getLongitude());
                values.put("geofence", geofence.toString());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static synchronized List<Geofence> getAllGeofences(SQLiteDatabase db) {
        return readGeofences(db.query(TABLE, new String[]{"geofence"}, null, null, null, null, null));
    }

    static synchronized long countGeofences(SQLiteDatabase db) {
        return DatabaseUtils.queryNumEntries(db, TABLE);
    }

    /**
     * Returns the number of rows removed.
     */
    static synchronized long deleteAll(SQLiteDatabase db) {
        // The where clause "1" matches every row and makes delete report how many rows it removed.
        return db.delete(TABLE, "1", null);
    }

    private static List<Geofence> readGeofences(Cursor cursor) {
        List<Geofence> geofences = new ArrayList<>();
        // A JSONException ends the loop: geofences parsed before the bad row are returned and the
        // rows after it are dropped.
        try {
            while (cursor.moveToNext()) {
                geofences.add(Geofence.fromJson(cursor.getString(0)));
            }
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "GeofenceTable: " + e.getMessage());
        } finally {
            // The cursor is closed in every case, so callers hand it over and never close it
            // themselves.
            cursor.close();
        }
        return geofences;
    }
}
