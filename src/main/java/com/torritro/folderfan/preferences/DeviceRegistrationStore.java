/*
 * Keeps the device's registration values (UID, GCM id, API id and app version) in the private
 * "gcm" preferences file. After each change to one of these four, it pushes a DeviceModel rebuilt
 * from all four stored values into a processor. Each setter writes with apply() before emitting,
 * and apply() updates the in-memory preferences at once, so the getRegistration() call that
 * follows already sees the new value. The notification device id lives in the same file but is
 * written without any emission.
 */
package com.torritro.folderfan.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.torritro.folderfan.data.DeviceModel;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class DeviceRegistrationStore {

    private final SharedPreferences preferences;
    /**
     * A PublishProcessor, so only subscribers present at the time of a setter call receive that
     * DeviceModel; nothing is replayed to later subscribers.
     */
    private final FlowableProcessor<DeviceModel> registrationProcessor;

    public DeviceRegistrationStore(Context context) {
        super();

        this.registrationProcessor = PublishProcessor.create();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("gcm", 0);

        preferences = sharedPreferences;
    }


    public final void setGcmId(String registrationId) {
        this.preferences.edit().putString("device-gcm-id", registrationId).apply();
        timber.log.Timber.d("New device gcm id " + registrationId);
        // Emits the whole model, not just the changed id, so a listener always gets all four
        // values together.
        this.registrationProcessor.onNext(this.getRegistration());
    }

    public final void setAppVersion(int appVersion) {
        this.preferences.edit().putInt("device-appver", appVersion).apply();
        timber.log.Timber.d("New app version registered " + appVersion);
        this.registrationProcessor.onNext(this.getRegistration());
    }

    public final void setDeviceApiId(String apiId) {
        this.preferences.edit().putString("device-api-id", apiId).apply();
        timber.log.Timber.d("New device api id " + apiId);
        this.registrationProcessor.onNext(this.getRegistration());
    }

    public final void setDeviceUid(String uid) {
        this.preferences.edit().putString("device-uid", uid).apply();
        timber.log.Timber.d("New device UID " + uid);
        this.registrationProcessor.onNext(this.getRegistration());
    }

    public final String getNotificationDeviceId() {
        String deviceId = this.preferences.getString("device-id-notifications", "");
        return deviceId != null ? deviceId : "";
    }

    public final void setNotificationDeviceId(String deviceId) {
        this.preferences.edit().putString("device-id-notifications", deviceId).apply();
        timber.log.Timber.d("New device Id for notifications " + deviceId);
    }

    // The names DeviceRegistrationRepository calls for the two members above.
    public final String getNotificationsDeviceId() {
        return getNotificationDeviceId();
    }

    public final void setNotificationsDeviceId(String deviceId) {
        setNotificationDeviceId(deviceId);
    }

    public final DeviceModel getRegistration() {
        SharedPreferences prefs = this.preferences;

        String value = prefs.getString("device-uid", "");
        String uid = value != null ? value : "";
        value = prefs.getString("device-gcm-id", "");
        String gcmId = value != null ? value : "";
        value = prefs.getString("device-api-id", "");
        String apiId = value != null ? value : "";
        // Missing values read as "" for the strings and -1 for the app version, so a fresh install
        // yields DeviceModel("", -1, "", "").
        return new DeviceModel(uid, prefs.getInt("device-appver", -1), gcmId, apiId);
    }

}
