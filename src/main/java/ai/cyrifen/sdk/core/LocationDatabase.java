/*
 * Adapts a SQLiteOpenHelper to LocationStore: each call opens a readable or writable database from
 * the helper and passes it to static helpers, LocationTable for location events and GeofenceTable
 * for geofences, so both tables live in the helper's one database.
 */
package ai.cyrifen.sdk.core;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

final class LocationDatabase implements LocationStore {

    private SQLiteOpenHelper helper;

    /**
     * The helper is supplied by the caller, and no database obtained from it is closed in this
     * class.
     */
    LocationDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public SdkEvent getLastLocation() {
        return LocationTable.getLastLocation(helper.getReadableDatabase());
    }

    @Override
    public void deleteLocation(long milliseconds) {
        // Rows whose created_at is at or before the cutoff are removed.
        LocationTable.deleteBefore(helper.getWritableDatabase(),milliseconds);
    }

    @Override
    public void saveLocation(SdkEvent existingEvent) {
        LocationTable.insert(helper.getWritableDatabase(),existingEvent);
    }

    @Override
    public List<SdkEvent> getLocations(long milliseconds) {
        // Returns rows created strictly after the cutoff, oldest first, at most 1500, or null when
        // there are none.
        return LocationTable.getLocationsSince(helper.getWritableDatabase(),milliseconds);
    }

    public List<Geofence> queryLocations(SearchBox bounds) {
        return GeofenceTable.getGeofencesInBounds(helper.getReadableDatabase(),bounds);
    }

    public void saveLocations(List<Geofence> geofences) {
        GeofenceTable.insertGeofences(helper.getWritableDatabase(),geofences);
    }

    public List<Geofence> getAllLocations() {
        return GeofenceTable.getAllGeofences(helper.getReadableDatabase());
    }

    public long countPoints() {
        return GeofenceTable.countGeofences(helper.getReadableDatabase());
    }

    public long deleteAll() {
        return GeofenceTable.deleteAll(helper.getWritableDatabase());
    }

}
