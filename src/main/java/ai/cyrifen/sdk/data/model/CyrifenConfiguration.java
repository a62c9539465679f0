/*
 * A mutable holder with fluent setters for the API credentials, the notification target and a list
 * of consent features kept free of nulls and duplicates. The getters derive their answers from
 * those fields. Credentials are checked for presence and for being non-empty, the notification
 * package has a fallback, and the consent checks tell whether GDPR or location consent is asked.
 * packageName is set separately and matters only when no target package is set.
 */
package ai.cyrifen.sdk.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration the host app passes to TrackingSdk.initByUser: the API credentials, the
 * activity that notifications open, and the consents the SDK asks for. ConfigStore saves it and
 * builds it again after a reboot.
 */
public class CyrifenConfiguration {

    private String username;
    private String password;
    private String packageName;
    private String notificationTargetPackage;
    private String notificationTargetClass;
    private final List<ConsentFeature> features = new ArrayList<>();

    public CyrifenConfiguration setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        return this;
    }

    /**
     * Replaces the features; null entries (a disabled flag, see ConfigStore.loadConfig) are
     * skipped.
     */
    public CyrifenConfiguration setConsents(ConsentFeature... consents) {
        features.clear();
        if (consents != null) {
            for (ConsentFeature consent : consents) {
                // The order of first appearance is kept: GDPR, null, GDPR, LOCATION gives
                // [GDPR_CONSENT, LOCATION_PERMISSION].
                if (consent != null && !features.contains(consent)) {
                    features.add(consent);
                }
            }
        }
        return this;
    }

    public CyrifenConfiguration setNotificationTargetPackage(String notificationTargetPackage) {
        this.notificationTargetPackage = notificationTargetPackage;
        return this;
    }

    public CyrifenConfiguration setNotificationTargetClass(String notificationTargetClass) {
        this.notificationTargetClass = notificationTargetClass;
        return this;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean hasUsername() {
        // Checks presence only: an empty username counts here but fails isUsernameValid.
        return username != null;
    }

    public boolean isUsernameValid() {
        return !TextUtils.isEmpty(username);
    }

    public boolean hasPassword() {
        return password != null;
    }

    public boolean isPasswordValid() {
        return !TextUtils.isEmpty(password);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Without an explicit target, notifications open the host app's own package.
     */
    public String getNotificationTargetPackage() {
        // Falls back to packageName, which stays null until setPackageName is called, so with
        // neither set this returns null.
        return notificationTargetPackage != null ? notificationTargetPackage : packageName;
    }

    public String getNotificationTargetClass() {
        return notificationTargetClass;
    }

    public List<ConsentFeature> getFeatures() {
        // Returns the list itself, not a copy, so a caller that changes it changes this
        // configuration.
        return features;
    }

    public boolean isAskGdprConsent() {
        return features.contains(ConsentFeature.GDPR_CONSENT);
    }

    public boolean isLocationPermissionEnabled() {
        return features.contains(ConsentFeature.LOCATION_PERMISSION);
    }

    /**
     * Without a GDPR consent of its own, the tracking record stands only for the location
     * permission, so clearing the permission removes the whole record.
     */
    public boolean shouldRemoveConsentOnPermissionClear() {
        return !isAskGdprConsent();
    }
}
