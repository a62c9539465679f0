// Stand-in for Realm Java's RealmResults (its AAR holds only Android native code): the objects a
// RealmQuery found, as a read-only list taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    /** Removes the found objects from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.deleteRows(rows);
        return !rows.isEmpty();
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
