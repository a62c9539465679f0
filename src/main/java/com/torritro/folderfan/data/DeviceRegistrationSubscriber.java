package com.torritro.folderfan.data;

import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.common.tracking.CrashReporter;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;
import i.w.d.j_2;
import m.a.a;

import java.io.IOException;

/**
 * Applies one backend registration response: stores the device API id when present and always
 * copies the alert flag into preferences.
 */
public final class DeviceRegistrationSubscriber extends io.reactivex.n0.a<DeviceIdentifier> {
    private final DeviceRegistrationStore gcmPreferences;
    private final PreferencesStore preferences;

    public DeviceRegistrationSubscriber(DeviceRegistrationStore gcmPreferences, PreferencesStore preferences) {
        super();
        j_2.e(gcmPreferences, "gcmPreferences");
        j_2.e(preferences, "preferences");
        this.gcmPreferences = gcmPreferences;
        this.preferences = preferences;
    }

    public void onComplete() {
        a.a("Device startup completed", new Object[0]);
    }

    public void onError(Throwable throwable) {
        j_2.e(throwable, "e");
        // A failed registration is only logged and recorded as non-fatal; no stored value is
        // changed.
        a.d(throwable, "Failed to send device id to backend", new Object[0]);
        CrashReporter.INSTANCE.recordNonFatalInDebug(throwable);
    }

    public void onNext(DeviceIdentifier deviceIdentifier) {
        j_2.e(deviceIdentifier, "device");
        // Written before the id check, so the version is stored even when the response carries no
        // id.
        gcmPreferences.setAppVersion(1646);
        CrashReporter crashReporter;
        String message;
        // A null or zero-length id keeps whatever id was stored before and is only reported.
        if (!(deviceIdentifier.getId() == null || deviceIdentifier.getId().length() == 0)) {
            DeviceRegistrationStore gcmPreferences = this.gcmPreferences;
            String id = deviceIdentifier.getId();
            // getId() is read a second time; if it now returned null, this path throws a
            // NullPointerException instead of storing.
            if (id == null) {
                j_2.k();
                throw null;
            }
            gcmPreferences.setDeviceApiId(id);
        } else {
            crashReporter = CrashReporter.INSTANCE;
            message = "Server response with empty message without id";

            crashReporter.recordNonFatalInDebug(new IOException(message));
            a.i(message, new Object[0]);
        }
        // Runs on both branches, so the alert setting follows the response even without an id.
        preferences.setGeneralAlertEnabled(deviceIdentifier.getEnabled());
        a.a("Successful registered device in backend " + deviceIdentifier, new Object[0]);

    }

}
