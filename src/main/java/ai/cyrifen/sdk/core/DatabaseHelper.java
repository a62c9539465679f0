package ai.cyrifen.sdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's SQLite database, one per process: the logged locations (LocationTable) and the server
 * geofences (GeofenceTable).
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cyrifen.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Keeps the application context, never the caller's activity.
     */
    static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LocationTable.createTable(db);
        GeofenceTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LocationTable.upgradeTable(db, oldVersion, newVersion);
        GeofenceTable.upgradeTable(db, oldVersion, newVersion);
    }
}
