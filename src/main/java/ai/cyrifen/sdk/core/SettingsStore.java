/*
 * Shares one SharedPreferences file across the process through a lazily created singleton. It
 * reads longs and booleans and writes longs, keeping one editor from creation onwards.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    private static SettingsStore instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("com.openlocate.android", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public synchronized static SettingsStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to the
            // caller's own context; the context passed on later calls is ignored.
            context = context.getApplicationContext();
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        // commit writes synchronously on the calling thread and returns only once the value is
        // stored.
        editor.commit();
    }
}
