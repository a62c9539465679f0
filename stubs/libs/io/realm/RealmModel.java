// Stand-in for Realm Java's RealmModel (its AAR holds only Android native code): marks a class whose
// objects a Realm stores.
package io.realm;

public interface RealmModel {
}
