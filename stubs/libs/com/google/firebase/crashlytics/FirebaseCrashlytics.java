// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served; needs Google Play services on a
// device): nothing is reported anywhere; recorded exceptions and custom keys are kept in memory and
// can be read back with getRecordedExceptions() and getCustomKeys().
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    /** One instance for the process. */
    @NonNull
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** Keeps the throwable as a non-fatal report; null is ignored. */
    public synchronized void recordException(@NonNull Throwable throwable) {
        if (throwable != null) {
            recordedExceptions.add(throwable);
        }
    }

    /** Sets the key's value, replacing the earlier value of the same key. */
    public synchronized void setCustomKey(@NonNull String key, @NonNull String value) {
        // No limit applies here, while the real library ignores new keys past 64 and trims values
        // longer than 1024 characters.
        customKeys.put(key, value);
    }

    /** The exceptions recorded so far, oldest first (a copy). */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recordedExceptions);
    }

    /** The custom keys set so far with their latest values (a copy). */
    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }
}
