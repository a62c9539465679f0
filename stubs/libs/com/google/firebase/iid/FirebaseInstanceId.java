// Stand-in for Firebase Instance ID's FirebaseInstanceId (not served; needs Google Play services on a
// device): no server is asked; the installation's identifier and token are made up once, at random,
// and kept in the app's SharedPreferences, so they stay the same until the app's data is cleared.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFERENCES_NAME = "firebase_instance_id";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final SecureRandom random = new SecureRandom();

    private FirebaseInstanceId() {
    }

    /** One instance for the process. */
    @NonNull
    public static synchronized FirebaseInstanceId getInstance() {
        // No FirebaseApp setup is needed here, while the real getInstance throws
        // IllegalStateException when the default app was never initialized.
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * A task already complete: with the stored identifier and token (made and stored on the first
     * call), or failed with IllegalStateException while no application is running.
     */
    @NonNull
    public Task<InstanceIdResult> getInstanceId() {
        Context application = currentApplication();
        if (application == null) {
            return Tasks.forException(new IllegalStateException("FirebaseInstanceId: no application is running"));
        }
        final String id;
        final String token;
        synchronized (this) {
            SharedPreferences preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String storedId = preferences.getString(KEY_ID, null);
            String storedToken = preferences.getString(KEY_TOKEN, null);
            if (storedId == null || storedToken == null) {
                storedId = randomText(8);
                storedToken = storedId + ":" + randomText(96);
                preferences.edit().putString(KEY_ID, storedId).putString(KEY_TOKEN, storedToken).commit();
            }
            id = storedId;
            token = storedToken;
        }
        return Tasks.forResult(new InstanceIdResult() {
            @NonNull
            @Override
            public String getId() {
                return id;
            }

            @NonNull
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    /**
     * The token for a sender and scope: the stand-in keeps one token (the one getInstanceId gives)
     * whatever they are. The real call blocks, so callers run it off the main thread.
     */
    @WorkerThread
    @Nullable
    public String getToken(@NonNull String authorizedEntity, @NonNull String scope) throws IOException {
        // This works on any thread here, while the real call throws IOException when it is made on
        // the main thread.
        Task<InstanceIdResult> task = getInstanceId();
        if (!task.isSuccessful()) {
            throw new IOException(task.getException());
        }
        return task.getResult().getToken();
    }

    private String randomText(int byteCount) {
        byte[] bytes = new byte[byteCount];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The running Application, taken from the framework's ActivityThread; null when there is none. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
