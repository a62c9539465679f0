// Stand-in for Realm Java's RealmQuery (its AAR holds only Android native code): finds the stored
// objects of one model class, in the order they were first stored.
package io.realm;

import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> type;
    private long limit = Long.MAX_VALUE;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** Makes findAll find at most this many objects, the first stored. */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    /** The stored objects themselves (changes to them are changes to the store). */
    public RealmResults<E> findAll() {
        List<E> rows = realm.rowsOf(type);
        return new RealmResults<>(realm, rows.subList(0, (int) Math.min(limit, rows.size())));
    }

    /** The first stored object, or null when there is none. */
    public E findFirst() {
        List<E> rows = realm.rowsOf(type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return realm.rowsOf(type).size();
    }
}
