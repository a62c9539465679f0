/*
 * Wraps Realm so that each operation takes a Realm from RealmManager, works on it and closes it
 * again. Writes run inside executeTransaction, and reads return copies that stay usable after the
 * Realm is closed.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import storage.RealmManager;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

final class RealmStore<T extends RealmModel> {

    private static final String tag = "m1";

    /**
     * Constructing an instance initialises RealmManager and the Logger with the given context, so
     * getRealm can be used afterwards.
     */
    public RealmStore(@NonNull Context context) {
        RealmManager.init(context);
        Logger.initialize(context);
        Logger.log("SDK_FLOW", "Initialising " + tag);
    }

    /**
     * copyToRealmOrUpdate stores the model as a new object or updates the stored one that has the
     * same primary key.
     */
    private static void insertOrUpdate(Realm realm, RealmModel model, ImportFlag[] options, Realm transaction) {
        realm.copyToRealmOrUpdate(model, options);
    }

    private static void deleteFirstOf(Class<? extends RealmModel> modelType, long count, Realm realm) {
        realm.where(modelType).limit(count).findAll().deleteAllFromRealm();
    }

    /**
     * Closing in finally releases the Realm instance even when the transaction throws.
     */
    public void store(T model, ImportFlag... options) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".store()");
        Realm realm = RealmManager.getRealm();
        try {
            realm.executeTransaction((transaction) -> insertOrUpdate(realm,model,options,transaction));
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", tag + ".store()");
        }
    }

    /**
     * Deletes the first count objects, in the order getAll returns them.
     */
    public void clearFirst(Class<T> modelType, long count) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".clearFirst()");
        Realm realm = RealmManager.getRealm();
        try {
            // The query has no sort, so the first count objects are whichever the unsorted query
            // returns first; a count above the number stored deletes all of them.
            realm.executeTransaction((transaction) -> deleteFirstOf(modelType, count, transaction));
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", tag + ".clearFirst()");
        }
    }

    public List<T> getAll(Class<T> modelType) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".getAll()");
        Realm realm = RealmManager.getRealm();
        try {
            // copyFromRealm detaches the results before the finally block closes the Realm, so the
            // returned list stays readable after that.
            return realm.copyFromRealm(realm.where(modelType).findAll());
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getAll()");
        }
    }
}
