// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served; needs Google Play services on a
// device): a message made from the Bundle of extras a push arrives with.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /**
     * The message's data: every string extra, less the delivery details ("from", "collapse_key",
     * "message_type" and the keys starting with "google." or "gcm.").
     */
    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !isDeliveryKey(key)) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** The "google.message_id" extra, else the "message_id" extra; null when neither is there. */
    @Nullable
    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    private static boolean isDeliveryKey(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.")
                || key.equals("from") || key.equals("collapse_key") || key.equals("message_type");
    }
}
