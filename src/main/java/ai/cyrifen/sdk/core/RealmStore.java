package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import storage.RealmManager;

import io.realm.h_2;
import io.realm.q;
import io.realm.w;

import java.util.List;

/**
 * Each operation fetches its own Realm from RealmManager and closes it in finally, so no instance
 * outlives a call.
 */
final class RealmStore<T extends w> {

    private static final String tag = "m1";

    /**
     * Initialises RealmManager and Logger with the given context before any store call can run.
     */
    public RealmStore(@NonNull Context context) {
        RealmManager.init(context);
        Logger.initialize(context);
        Logger.log("SDK_FLOW", "Initialising " + tag);
    }

    private static void insertOrUpdate(q realm, w model, h_2[] options, q transaction) {
        realm.y(model, options);
    }

    private static void deleteAllOf(Class<? extends w> modelType, q realm) {
        realm.J(modelType);
    }

    /**
     * The options are passed on unchanged to the write.
     */
    public void store2(T model, h_2... options) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".store()");
        q realm = RealmManager.getRealm();
        try {
            realm.L((transaction) -> insertOrUpdate(realm,model,options,transaction));
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", tag + ".store()");
        }
    }

    public void clearAll2(Class<T> modelType) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".clearAll()");
        q realm = RealmManager.getRealm();
        try {
            realm.L((transaction) -> deleteAllOf(modelType,transaction));
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", tag + ".clearAll()");
        }
    }

    public List<T> getAll2(Class<T> modelType) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".getAll()");
        q realm = RealmManager.getRealm();
        try {
            return realm.v(realm.b0(modelType).g());
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", tag + ".getAll()");
        }
    }
}
