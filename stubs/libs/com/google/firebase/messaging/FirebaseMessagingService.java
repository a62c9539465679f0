// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served; needs Google Play
// services on a device): an android Service with the two hooks subclasses override; there is no
// connection to a push server, so messages and tokens arrive only by calling the hooks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    /** Called with each message received; does nothing here. */
    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    /** Called when the installation gets a new messaging token; does nothing here. */
    public void onNewToken(@NonNull String token) {
    }

    /** Not bindable. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
