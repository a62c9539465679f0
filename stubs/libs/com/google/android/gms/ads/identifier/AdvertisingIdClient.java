// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier, not on the
// class path; the id comes from Play services on a device): the id and the limit-ad-tracking flag
// come from a setting, the system properties "gms.adId" and "gms.limitAdTracking". Without
// "gms.adId" the id is a UUID made once and kept in the context's SharedPreferences; without
// "gms.limitAdTracking" the flag is false.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFERENCES = "gms_advertising_id";
    private static final String KEY_ID = "ad_id";

    /**
     * Runs on any thread and asks no Play services, while the real client throws
     * IllegalStateException when called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        String id = System.getProperty("gms.adId");
        if (id == null || id.isEmpty()) {
            id = storedId(context);
        }
        boolean limitAdTracking = Boolean.parseBoolean(System.getProperty("gms.limitAdTracking", "false"));
        return new Info(id, limitAdTracking);
    }

    private static synchronized String storedId(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences preferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "{" + id + "}" + limitAdTrackingEnabled;
        }
    }
}
