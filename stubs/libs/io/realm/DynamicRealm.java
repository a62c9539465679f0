// Stand-in for Realm Java's DynamicRealm (its AAR holds only Android native code): the handle a
// RealmMigration is given. The in-memory store keeps plain objects, so it has no schema to change.
package io.realm;

/**
 * Unlike Realm's DynamicRealm, this offers no getSchema, where or other methods.
 */
public final class DynamicRealm {

    DynamicRealm() {
    }
}
