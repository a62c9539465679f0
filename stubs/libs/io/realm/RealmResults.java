// Stand-in for Realm Java's RealmResults (its AAR holds only Android native code): the objects a
// RealmQuery found, as a read-only list taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Unlike Realm's live RealmResults, this list never changes after the query.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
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
