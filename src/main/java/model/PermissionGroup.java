/*
 * Groups Android location permissions under a request code and checks whether a group's foreground
 * and background permissions are granted. The two check methods split a group's array between
 * them: areBackgroundGranted looks only at entries containing BACKGROUND, and
 * arePermissionsGranted looks at all the others. GDPR and LOCATION hold no permissions, and
 * fromKey and normalize both resolve to TRACKING.
 */
package model;

import ai.cyrifen.sdk.core.CyrifenLogger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public enum PermissionGroup {

    /**
     * The array is picked once, when the enum is initialised, from the device SDK level. From API
     * 29 (Android 10) background location is requested as a permission of its own.
     */
    TRACKING(Build.VERSION.SDK_INT >= 29
            ? new String[]{
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }
            : new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 20001),
    /**
     * With empty arrays, both check methods return true for these groups, because their loops
     * never run.
     */
    GDPR(new String[]{
    }, -4137834),
    LOCATION(new String[]{

    }, -4137834);

    private final String[] permissions;
    private final int requestCode;

    PermissionGroup(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    /**
     * Returns only TRACKING, leaving GDPR and LOCATION out.
     */
    public static PermissionGroup[] all() {
        return new PermissionGroup[]{TRACKING};
    }

    public static PermissionGroup fromKey(String key) {
        // Both "gdpr" and "tracking" give TRACKING, and any other key gives null. A null key
        // throws NullPointerException, because Java's string switch throws on null.
        switch (key) {
            case "gdpr":
            case "tracking":
                return TRACKING;
        }
        return null;
    }

    /**
     * Null passes through as null, and the two permission-less groups are folded into TRACKING.
     */
    public static PermissionGroup normalize(PermissionGroup group) {
        if (group == null) return null;
        switch (group) {
            case GDPR:
            case LOCATION:
                return TRACKING;
            default:
                return group;
        }
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean areBackgroundGranted(Context context) {
        // Starts true and ANDs in each background check, so a group with no background entry, such
        // as TRACKING below API 29, returns true.
        boolean ret = true;
        for (String permission: permissions) {
            if (permission.contains("BACKGROUND")) {
                CyrifenLogger.log("SDK_FLOW", "Checking background permission: " + permission);
                ret &= (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
                CyrifenLogger.log("SDK_FLOW", "Granted?: " + (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED));
            }
        }
        return ret;
    }

    public boolean arePermissionsGranted(Context context) {
        // Starts true and ANDs in each non-background check, so an empty array yields true.
        boolean ret = true;
        for (String permission: permissions) {
            if (!(permission.contains("BACKGROUND"))) {
                CyrifenLogger.log("SDK_FLOW", "Checking permission " + permission);
                ret &= (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
                CyrifenLogger.log("SDK_FLOW", "Granted?: " + (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED));
            }
        }
        return ret;
    }
}
