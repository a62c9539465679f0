/*
 * Key/value settings stored as Realm rows with the key as primary key, so writing a key again
 * replaces its row. Every getter reads the text through getString, which opens and closes its own
 * Realm, and then converts it. Every setter writes text through putString inside a RealmManager
 * transaction.
 */
package ai.cyrifen.sdk.data;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import storage.RealmManager;

/**
 * The SDK's key/value settings (the configuration under "config." keys, flow state under "state."
 * keys), kept as Realm rows of this class, one per key, so that any process that has called
 * RealmManager.init can read them without a Context. Values are stored as text.
 */
public class Preferences extends RealmObject {

    @PrimaryKey
    private String key;
    private String value;

    public Preferences() {}

    private Preferences(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns null when the key has never been written.
     */
    public static String getString(String key) {
        Realm realm = RealmManager.getRealm();
        try {
            // Scans every row and compares keys in Java; because the key is the primary key, at
            // most one row matches.
            for (Preferences row : realm.where(Preferences.class).findAll()) {
                if (row.key.equals(key)) {
                    // The value is read before the finally block closes the Realm, after which the
                    // row could no longer be read.
                    return row.value;
                }
            }
            return null;
        } finally {
            realm.close();
        }
    }

    public static String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    /**
     * A null value is stored as a missing key, so the getters give their default for it.
     */
    public static void putString(String key, String value) {
        RealmManager.runTransaction(realm -> realm.copyToRealmOrUpdate(new Preferences(key, value)));
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // parseBoolean gives true only for "true" in any letter case; any other stored text gives
        // false rather than the default, so "yes" with a default of true returns false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * True only when the flag has been stored as true.
     */
    public static boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public static long getLong(String key, long defaultValue) {
        String value = getString(key);
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void setLong(String key, long value) {
        putString(key, String.valueOf(value));
    }
}
