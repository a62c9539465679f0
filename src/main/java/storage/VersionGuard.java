package storage;

import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Utility class to run code based on the current Android version
 *
 */
public class VersionGuard {

    /**
     * Run a runnable if the Android version is 10 or later
     *
     * @param runnable code to run for the version
     */
    public static void runIfQOrLater(@NonNull Runnable runnable) {
        if (isPreQ()) return;
        runnable.run();
    }

    /**
     * Run one runnable below Android 10 and the other on Android 10 or later
     *
     * @param preQ code to run below Android 10
     * @param qOrLater code to run on Android 10 or later
     */
    public static void runByVersion(@NonNull Runnable preQ, @NonNull Runnable qOrLater) {
        if (isPreQ()) {
            preQ.run();
        } else {
            qOrLater.run();
        }
    }

    /**
     * Android 10 is API 29, so this is true for SDK_INT 28 and lower.
     */
    public static boolean isPreQ() {
        return Build.VERSION.SDK_INT < 29;
    }

    /**
     * Run a runnable if the Android version is below 10
     *
     * @param runnable code to run for the version
     */
    public static void runIfPreQ(@NonNull Runnable runnable) {
        if (!isPreQ()) return;
        runnable.run();
    }
}
