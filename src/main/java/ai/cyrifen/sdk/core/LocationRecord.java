/*
 * A Realm model with an integer primary key and one long field; every new record starts with id 0
 * and rowId 0.
 */
package ai.cyrifen.sdk.core;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The single Realm row InteractionManager keeps its bookkeeping in: rowId holds the time of the
 * last successful interaction upload, in epoch milliseconds (0 when there has been none).
 */
public class LocationRecord extends RealmObject {

    @PrimaryKey
    private int id;
    private long rowId;

    public LocationRecord() {}

    static LocationRecord createDefault() {
        // Both fields stay at their defaults of zero.
        return new LocationRecord();
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
}
