/*
 * Keeps location events in a SQLite table of rows holding a creation time in epoch milliseconds
 * and a location string, and runs every query through synchronized static methods. Rows are added
 * one at a time, read back as SdkEvent objects through EventBuilder, and pruned by a time cutoff.
 * The delete cutoff is inclusive and the read cutoff exclusive, so a row whose time equals the
 * cutoff is deleted and is not returned as newer.
 */
package ai.cyrifen.sdk.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class LocationTable {

    /**
     * Used only to render timestamps in log messages, with the device's default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Rebuilds an event from the current cursor row: created_at becomes its date and the stored
     * location text becomes its label.
     */
    private static SdkEvent readLocation(Cursor cursor) {
        long createdAt = cursor.getLong(cursor.getColumnIndex("created_at"));
        String jsonString = cursor.getString(cursor.getColumnIndex("location"));
        EventBuilder builder = new EventBuilder();
        builder.setDate(new Date(createdAt));
        builder.setLabel(jsonString);
        return builder.build();
    }

    /**
     * The index on created_at serves the range deletes, the range reads and the newest-first
     * lookup below.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS location (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "created_at INTEGER NOT NULL, " +
                        "location TEXT NOT NULL" +
                        ");"
        );
        db.execSQL(
                "CREATE INDEX IF NOT EXISTS `created_at_index`" +
                        "ON `location` (`created_at` ASC);"
        );
    }

    /**
     * Any version change drops the table and recreates it empty, so every stored location is lost
     * on upgrade.
     */
    static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("DATABASE", "Upgrading database from version " + oldVersion + " to " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS location");
        createTable(db);
    }

    static synchronized void deleteBefore(SQLiteDatabase db, long date) {
        Logger.log("DATABASE", "Deleting locations before " + dateFormat.format(new Date(date)) + " (" + date + ")");
        // With a cutoff of 1000, rows at 1000 and earlier go and a row at 1001 stays.
        long deletions = (long) db.delete("location", "created_at <= " + date, null);
        Logger.log("DATABASE", "Deleted " + deletions + " locations");
        Logger.log("DATABASE", countRows(db));
    }

    /**
     * A null event or database is logged and ignored, so nothing is thrown and nothing is written.
     */
    static synchronized void insert(SQLiteDatabase db, final SdkEvent event) {
        if (event == null) {
            Logger.log("DATABASE", "Adding null location to database");
            return;
        }
        Logger.log("DATABASE", "Adding a single location to database");
        if (db == null) {
            Logger.log("WARNING", "Can't add location to database, database is null");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("created_at", event.getDate().getTime());
        values.put("location", event.getLabel().toString());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; AUTOINCREMENT ids start
        // at 1, so any positive value means the row was stored.
        long result = db.insert("location", null, values);
        if (result > 0) { // If the result is positive, then the addition was successful.
            Logger.log("DATABASE", "Added location to database: "
                    + event.getDescription() + "[Creation at "
                    + dateFormat.format(event.getDate()) + " ("
                    + event.getDate().getTime() + ")]");
        } else {
            Logger.log("ERROR", "Failed to add location to database: "
                    + event.getDescription() + "[Creation at "
                    + dateFormat.format(event.getDate()) + " ("
                    + event.getDate().getTime() + ")]");
        }
    }

    /**
     * Returns the single row with the greatest created_at, or null when the table is empty.
     */
    static synchronized SdkEvent getLastLocation(SQLiteDatabase db) {
        Logger.log("DATABASE", "Getting last known location from database");
        Cursor cursor = db.query("location", new String[]{"_id",
                "location",
                "created_at"}, null, null, null, null,
                "created_at DESC", "1"
        );
        SdkEvent location = null;
        try {
            if (cursor.moveToFirst()) {
                location = readLocation(cursor);
            }
        } catch (Throwable ex) {
            // The cursor is closed even when reading fails, and then the original error is thrown
            // again.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeEx) {
                    // do nothing
                }
            }
            throw ex;
        }
        if (cursor != null) {
            cursor.close();
        }
        return location;
    }

    /**
     * Returns null, not an empty list, when the cursor has no rows, and closes the cursor in every
     * case.
     */
    private static List<SdkEvent> readLocations(Cursor cursor) {
        List<SdkEvent> locations = null;
        if (cursor.moveToFirst()) {
            locations = new ArrayList<>();
            do {
                if (cursor.isClosed()) {
                    break;
                }
                SdkEvent location = readLocation(cursor);
                locations.add(location);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (locations == null) {
            Logger.log("DATABASE", "LocationTable.getLocations() received an empty database cursor");
        } else {
            Logger.log("DATABASE", "LocationTable.getLocations() retrieved " + locations.size() + " locations");
        }
        return locations;
    }

    /**
     * Returns null both for a null database and for an invalid cursor, so callers must check for
     * null.
     */
    static synchronized List<SdkEvent> getLocationsSince(SQLiteDatabase db, long date) {
        Logger.log("DATABASE", "Getting locations since " + dateFormat.format(new Date(date)) + " (" + date + ")");
        List<SdkEvent> locations = null;
        if (db == null) {
            Logger.log("WARNING", "Can't get locations, database is NULL");
            return null;
        }
        // Rows after the cutoff are sorted ascending by created_at and capped at 1500, so when
        // more exist the newest beyond that count are not returned in this call.
        Cursor cursor = db.query("location", null, "created_at > " + date,
                null, null, null, "created_at", "1500"
        );
        if (cursor == null || cursor.isClosed()) {
            Logger.log("ERROR", "Could not get locations, invalid cursor");
            return null;
        }
        Logger.log("DATABASE", countRows(db));
        Logger.log("DATABASE", cursor.getCount() + " locations since " + dateFormat.format(new Date(date)) + " (" + date + ")");
        locations = readLocations(cursor);
        return locations;
    }

    /**
     * Builds a log line rather than a number; the count comes from DatabaseUtils.queryNumEntries
     * on the location table.
     */
    static synchronized String countRows(SQLiteDatabase db) {
        if (db == null) {
            return "Could not count rows, database = null";
        }
        return "Database contains " + DatabaseUtils.queryNumEntries(db, "location") + " locations";
    }
}
