/*
 * Labels whether a location fix came while this process was in the foreground. The stored text is
 * mapped back to its constant through a lookup table built once.
 */
package ai.cyrifen.sdk.core;

import android.app.ActivityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a location was taken while the app was in the foreground or in the background.
 */
enum LocationContext {
    FOREGROUND("foreground"),
    BACKGROUND("background");

    /**
     * Filled in the static block, which runs after both constants exist; each text maps to exactly
     * one constant.
     */
    private final static Map<String, LocationContext> contextsByValue = new HashMap<>();

    static {
        for (LocationContext context : LocationContext.values()) {
            contextsByValue.put(context.getValue(), context);
        }
    }

    private final String value;

    LocationContext(String value) {
        this.value = value;
    }

    /**
     * Reads the importance of this app's process at the time of the call.
     */
    static LocationContext getCurrent() {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // Only IMPORTANCE_FOREGROUND counts; any other importance, such as a foreground service or
        // a visible but unfocused process, gives BACKGROUND.
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? FOREGROUND : BACKGROUND;
    }

    /**
     * Returns null for an unknown or null value.
     */
    static LocationContext fromValue(String value) {
        return contextsByValue.get(value);
    }

    String getValue() {
        return value;
    }
}
