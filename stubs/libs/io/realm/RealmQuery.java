// Stand-in for Realm Java's RealmQuery (its AAR holds only Android native code): finds the stored
// objects of one model class, in the order they were first stored.
package io.realm;

import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> type;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** The stored objects themselves (changes to them are changes to the store). */
    public RealmResults<E> findAll() {
        // Realm throws on changing such an object outside a write transaction, but this stub lets
        // the change through.
        return new RealmResults<>(realm.rowsOf(type));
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
