package app.tracking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import ai.cyrifen.sdk.core.ConsentManager;
import ai.cyrifen.sdk.data.model.ConsentFeature;
import ai.cyrifen.sdk.data.model.CyrifenConfiguration;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.torritro.promopromo.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkApi;
import standin.StandInServer;

/** A fresh SDK process per test, against the stand-in server, and waiting for its async work. */
final class SdkTestSupport {
    static Context context;
    static String adId;

    private static final String[] SDK_CLASSES = {"app.tracking.TrackingSdk", "storage.RealmManager",
            "ai.cyrifen.sdk.core.AdvertisingManager", "ai.cyrifen.sdk.core.ConsentManager", "ai.cyrifen.sdk.core.UserManager",
            "ai.cyrifen.sdk.core.InteractionManager", "ai.cyrifen.sdk.core.SdkBootstrap", "ai.cyrifen.sdk.core.PeriodicSync",
            "ai.cyrifen.sdk.core.ActivityRecognitionSetup", "ai.cyrifen.sdk.core.GeofenceNotificationManager",
            "ai.cyrifen.sdk.core.GeofenceNotificationManager2", "ai.cyrifen.sdk.core.GeofenceMonitor",
            "ai.cyrifen.sdk.core.GeofenceStore", "ai.cyrifen.sdk.core.GeofenceSync", "ai.cyrifen.sdk.core.GeofenceSelector",
            "ai.cyrifen.sdk.core.CyrifenLocationManager", "ai.cyrifen.sdk.core.UserActivityTracker",
            "ai.cyrifen.sdk.core.SettingsStore", "ai.cyrifen.sdk.core.DatabaseHelper"};
    private static final List<String> KEPT = List.of("geofences", "transitionTypes");

    /** Starts the server and gives the SDK a new process: its static state, Realm, ad id and WorkManager. */
    static void freshProcess(Locale locale) throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        Locale.setDefault(locale);
        adId = UUID.randomUUID().toString();
        System.setProperty("gms.adId", adId);
        System.clearProperty("gms.limitAdTracking");
        for (String name : SDK_CLASSES) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !KEPT.contains(field.getName())) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof RequestQueue) {
                        ((RequestQueue) field.get(null)).cancelAll(request -> true);
                    }
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        Field stores = Class.forName("io.realm.MemoryStore").getDeclaredField("stores");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
        if (WorkManagerImpl.getInstance() != null) {
            WorkManagerImpl.getInstance().getWorkDatabase().close();
        }
        Executor never = command -> { };
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(never).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }

    /** The configuration the app builds (CyrifenConsentAnalytics) from its strings. */
    static CyrifenConfiguration appConfiguration() {
        return new CyrifenConfiguration()
                .setCredentials(context.getString(R.string.cyrifen_user_name), context.getString(R.string.cyrifen_hash))
                .setConsents(ConsentFeature.LOCATION_PERMISSION, ConsentFeature.GDPR_CONSENT);
    }

    /** Runs the main looper until the condition holds (Volley and Rx deliver there). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * The app's start of tracking on a first run: the consent dialog is accepted, then the
     * permission dialog, then the system's prompt (granted). Returns the consent dialog's title and
     * leaves the tracking listener's result in started[0].
     */
    static String acceptConsentsAndStart(Activity activity, Boolean[] started) throws Exception {
        TrackingSdk.initByUser(context, appConfiguration());
        TrackingSdk.startTracking(activity, isActive -> started[0] = isActive);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        String title = ((TextView) consent.findViewById(app.tracking.sdk.R.id.title)).getText().toString();
        consent.findViewById(app.tracking.sdk.R.id.button_positive).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != consent);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(app.tracking.sdk.R.id.button_positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ConsentManager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0], activity);
        await(() -> started[0] != null);
        return title;
    }

    static JsonObject uploads() {
        return SdkApi.get().consumer(adId);
    }

    static List<WorkInfo> work(String tag) throws Exception {
        return WorkManager.getInstance().getWorkInfosByTag(tag).get();
    }

    static WorkerParameters workerParameters() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run), null, null, null);
    }
}
