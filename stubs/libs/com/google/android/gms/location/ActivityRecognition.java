// Stand-in for Google Play services' ActivityRecognition (play-services-location 17.1.0, not served;
// activity recognition needs Play services on a device): hands out the stand-in client.
package com.google.android.gms.location;

import android.content.Context;

public class ActivityRecognition {
    private ActivityRecognition() {
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient();
    }
}
