/*
 * Builds one shared Realm configuration and opens Realm instances from it. init must run first;
 * getRealm and runTransaction throw IllegalStateException until it has. The configuration is
 * static and set only while null, so calls to init after the first do nothing.
 */
package storage;

import ai.cyrifen.sdk.core.CyrifenLogger;
import ai.cyrifen.sdk.data.CyrifenSchemaModule;
import ai.cyrifen.sdk.data.RealmMigration;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmManager {

    private static final String TAG = "RealmManager";
    private static RealmConfiguration realmConfiguration;

    /**
     * Opens an instance, runs the transaction synchronously on this thread, then closes the
     * instance it opened.
     */
    public static void runTransaction(Realm.Transaction transaction) {
        Realm realm = getRealm();
        realm.executeTransaction(transaction);
        realm.close();
    }

    public static Realm getRealm() {
        if (realmConfiguration == null) {
            throw new IllegalStateException("Can't get Cyrifen's Realm instance before calling RealmManager.init(Context)");
        }
        return Realm.getInstance(realmConfiguration);
    }

    public static void init(Context appContext) {
        if (realmConfiguration == null) {
            CyrifenLogger.initialize(appContext);
            CyrifenLogger.log("SDK_FLOW", "Initialising " + TAG);
            Realm.init(appContext);
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("cyrifen.realm")
                    .schemaVersion(1)
                    .migration(new RealmMigration())
                    .modules(new CyrifenSchemaModule())
                    .build();
        }
    }
}
