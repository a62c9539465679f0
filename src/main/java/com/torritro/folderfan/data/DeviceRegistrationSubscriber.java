/*
 * Consumes the backend's reply to device registration and saves it. onNext writes a fixed app
 * version. It then stores the returned id when that id is present and non-empty; otherwise it
 * reports a non-fatal IOException and logs a warning. In both cases it copies the enabled flag
 * into the general alert preference. onError logs and reports the failure without rethrowing, and
 * onComplete only logs.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.common.tracking.CrashReporter;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import java.io.IOException;

public final class DeviceRegistrationSubscriber extends io.reactivex.subscribers.DisposableSubscriber<DeviceIdentifier> {
    private final DeviceRegistrationStore gcmPreferences;
    private final PreferencesStore preferences;

    public DeviceRegistrationSubscriber(DeviceRegistrationStore gcmPreferences, PreferencesStore preferences) {
        super();
        Intrinsics.checkParameterIsNotNull(gcmPreferences, "gcmPreferences");
        Intrinsics.checkParameterIsNotNull(preferences, "preferences");
        this.gcmPreferences = gcmPreferences;
        this.preferences = preferences;
    }

    public void onComplete() {
        Timber.d("Device startup completed", new Object[0]);
    }

    public void onError(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "e");
        Timber.e(throwable, "Failed to send device id to backend", new Object[0]);
        CrashReporter.INSTANCE.recordNonFatalInDebug(throwable);
    }

    public void onNext(DeviceIdentifier deviceIdentifier) {
        Intrinsics.checkParameterIsNotNull(deviceIdentifier, "device");
        // Written before the id check, so the version is saved even when the reply carries no id.
        gcmPreferences.setAppVersion(1646);
        CrashReporter crashReporter;
        String message;
        // Both a null id and "" take the else branch; only an id of at least one character is
        // stored.
        if (!(deviceIdentifier.getId() == null || deviceIdentifier.getId().length() == 0)) {
            DeviceRegistrationStore gcmPreferences = this.gcmPreferences;
            String id = deviceIdentifier.getId();
            if (id == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            gcmPreferences.setDeviceApiId(id);
        } else {
            crashReporter = CrashReporter.INSTANCE;
            message = "Server response with empty message without id";

            crashReporter.recordNonFatalInDebug(new IOException(message));
            Timber.w(message, new Object[0]);
        }
        // Sits outside the if, so the alert setting follows the reply even when no id was stored.
        preferences.setGeneralAlertEnabled(deviceIdentifier.getEnabled());
        Timber.d("Successful registered device in backend " + deviceIdentifier, new Object[0]);

    }

}
