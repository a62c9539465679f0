/*
 * Sorts the device into Samsung or any other maker, each with its own string prefix.
 */
package model;

import android.os.Build;

public enum DeviceVendor {

    SAMSUNG("samsung_"),
    OTHER("");

    public final String prefix;

    DeviceVendor(String prefix) {
        this.prefix = prefix;
    }

    public static DeviceVendor detect() {
        // The match ignores case and looks for a substring, so any manufacturer name containing
        // samsung counts.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
            return SAMSUNG;
        }
        return OTHER;
    }
}
