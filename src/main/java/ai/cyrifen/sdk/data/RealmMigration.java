/*
 * Realm migration hook for the SDK's schema; it changes nothing for any pair of versions, so a
 * schema change needs its steps added here.
 */
package ai.cyrifen.sdk.data;

import io.realm.DynamicRealm;

/**
 * Migration of the SDK's Realm. Schema version 1 is the first one, so no older schema exists to
 * migrate from yet; a later version adds its steps here, keyed on oldVersion.
 */
public class RealmMigration implements io.realm.RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Nothing to migrate below version 1.
    }
}
