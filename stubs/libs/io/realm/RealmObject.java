// Stand-in for Realm Java's RealmObject (its AAR holds only Android native code): the base class of
// stored model classes; the objects are stored by their fields (see Realm).
package io.realm;

/**
 * Has none of Realm's RealmObject methods, such as isManaged or deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
