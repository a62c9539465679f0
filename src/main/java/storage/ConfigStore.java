/*
 * Stores the SDK configuration in key-value preferences and rebuilds it. save writes the
 * credentials, the notification target and two consent flags under config.* keys. loadConfig reads
 * the same keys back into a new CyrifenConfiguration, and single getters read individual values
 * with an empty-string or false default. isValid only inspects and logs a configuration, without
 * storing it. The consent JSON is kept separately under state.consentJson.
 */
package storage;

import ai.cyrifen.sdk.core.CyrifenLogger;
import ai.cyrifen.sdk.data.Preferences;
import ai.cyrifen.sdk.data.model.CyrifenConfiguration;
import ai.cyrifen.sdk.data.model.ConsentFeature;

import android.text.TextUtils;

public class ConfigStore {

    /**
     * Put in front of the method name in the start and end flow log lines.
     */
    private static final String logTag = "a";

    public static String getNotificationTargetClass() {
        return Preferences.getString("config.notificationTargetClass", "");
    }

    public static void setConsentJson(String json) {
        Preferences.putString("state.consentJson", json);
    }

    public static boolean isValid(CyrifenConfiguration config) {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", logTag + ".isValid()");
        // A null config is rejected before any getter runs on it.
        if (config == null) {
            CyrifenLogger.log("ERROR", "CyrifenConfiguration can't be null");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isValid()");
            return false;
        }

        CyrifenLogger.log("SDK_FLOW", "Does storage contain a username? " + (config.hasUsername() ? "Yes" : "No"));
        CyrifenLogger.log("SDK_FLOW", "Is the username valid? " + (config.isUsernameValid() ? "Yes" : "No"));
        CyrifenLogger.log("SDK_FLOW", "Does storage contain a password? " + (config.hasPassword() ? "Yes" : "No"));
        CyrifenLogger.log("SDK_FLOW", "Is the password valid? " + (config.isPasswordValid() ? "Yes" : "No"));

        // Validity rests only on the username and password checks; the has* results above are
        // logged but play no part.
        boolean isValid = config.isUsernameValid() && config.isPasswordValid();
        if (isValid) {
            CyrifenLogger.log("SDK_FLOW", "CyrifenConfiguration is valid");
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "-- username = " + config.getUsername());
            // Each character becomes an asterisk, so only the length reaches the log; for example,
            // "abc" logs as "***".
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "-- password = " + config.getPassword().replaceAll(".", "*"));
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "-- notificationTarget = " + config.getNotificationTargetClass());
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "-- features = [" + TextUtils.join(", ", config.getFeatures()) + "]");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isValid()");
            return true;
        }
        CyrifenLogger.log("ERROR", "CyrifenConfiguration must contain valid credentials");
        CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".isValid()");
        return false;
    }

    public static String getNotificationTargetPackage() {
        return Preferences.getString("config.notificationTargetPackage", "");
    }

    public static void save(CyrifenConfiguration config) {
        // A null config is ignored, so the values already stored stay in place.
        if (config == null) {
            return;
        }
        Preferences.putString("config.username", config.getUsername());
        Preferences.putString("config.password", config.getPassword());
        Preferences.putString("config.notificationTargetPackage", config.getNotificationTargetPackage());
        Preferences.putString("config.notificationTargetClass", config.getNotificationTargetClass());
        // The stored key names differ from the getter names: config.askGdprConsent backs
        // isGdprConsentAsked, and config.locationPermission backs isLocationPermissionEnabled.
        Preferences.putBoolean("config.askGdprConsent", config.isAskGdprConsent());
        Preferences.putBoolean("config.locationPermission", config.isLocationPermissionEnabled());
    }

    public static String getPassword() {
        return Preferences.getString("config.password", "");
    }

    public static String getUsername() {
        return Preferences.getString("config.username", "");
    }

    public static boolean isGdprConsentAsked() {
        return Preferences.getBoolean("config.askGdprConsent", false);
    }

    public static boolean isLocationPermissionEnabled() {
        return Preferences.getBoolean("config.locationPermission", false);
    }

    public static CyrifenConfiguration loadConfig() {
        CyrifenConfiguration config = new CyrifenConfiguration();
        // These reads use the one-argument getString, unlike the single getters above, so a
        // missing key is not turned into an empty string here.
        config.setCredentials(
                Preferences.getString("config.username"),
                Preferences.getString("config.password")
        );
        config.setNotificationTargetPackage(Preferences.getString("config.notificationTargetPackage"));
        config.setNotificationTargetClass(Preferences.getString("config.notificationTargetClass"));
        // Each flag gives its feature when enabled and null otherwise, so a disabled flag passes
        // null in its position.
        config.setConsents(
                Preferences.isEnabled("config.askGdprConsent") ? ConsentFeature.GDPR_CONSENT : null,
                Preferences.isEnabled("config.locationPermission") ? ConsentFeature.LOCATION_PERMISSION : null
        );
        return config;
    }

    public static String getConsentJson() {
        return Preferences.getString("state.consentJson", "");
    }
}
