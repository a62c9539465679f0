/*
 * Resets and drives a tracking SDK inside Robolectric, so each test starts as a new install.
 * freshProcess starts the local server, sets the locale and a random ad id, and calls
 * restartProcess to wipe the SDK's static fields and replace WorkManager. It then also clears the
 * Play services request maps and Realm's in-memory stores. restartProcess on its own keeps Realm,
 * SQLite and shared preferences, which is how tests model a reboot. WorkManager's executor never
 * runs anything, so workers run only through runWork. The other helpers poll the main looper, feed
 * positions and read back the database, the work queue and the server's records.
 */
package app.tracking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import ai.cyrifen.sdk.core.ConsentManager;
import ai.cyrifen.sdk.core.Logger;
import ai.cyrifen.sdk.data.model.ConsentFeature;
import ai.cyrifen.sdk.data.model.CyrifenConfiguration;

import com.android.volley.RequestQueue;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.JsonObject;
import com.torritro.promopromo.R;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkApi;
import standin.StandInServer;

/** A fresh SDK process per test, against the stand-in server, and waiting for its async work. */
public final class SdkTestSupport {
    /**
     * Set by freshProcess and read by almost every helper, so freshProcess must run before them.
     */
    static Context context;
    /**
     * A new random UUID for each freshProcess; tests use it to pick this run's records out of the
     * server's.
     */
    static String adId;
    /**
     * Not reset by freshProcess: it starts at class load and each locate adds 600000 ms, so
     * position times keep rising across all tests in the JVM.
     */
    private static long clock = System.currentTimeMillis();

    /**
     * restartProcess resets the static fields of these classes only, so a class missing here keeps
     * its state into the next simulated process. A name that no longer resolves makes
     * Class.forName throw.
     */
    private static final String[] SDK_CLASSES = {"app.tracking.TrackingSdk", "storage.RealmManager",
            "ai.cyrifen.sdk.core.AdvertisingManager", "ai.cyrifen.sdk.core.ConsentManager", "ai.cyrifen.sdk.core.UserManager",
            "ai.cyrifen.sdk.core.InteractionManager", "ai.cyrifen.sdk.core.SdkBootstrap", "ai.cyrifen.sdk.core.PeriodicSync",
            "ai.cyrifen.sdk.core.ActivityRecognitionSetup", "ai.cyrifen.sdk.core.GeofenceNotificationManager",
            "ai.cyrifen.sdk.core.GeofenceNotifier", "ai.cyrifen.sdk.core.GeofenceMonitor",
            "ai.cyrifen.sdk.core.GeofenceStore", "ai.cyrifen.sdk.core.GeofenceSync", "ai.cyrifen.sdk.core.GeofenceSelector",
            "ai.cyrifen.sdk.core.CyrifenLocationManager", "ai.cyrifen.sdk.core.UserActivityTracker",
            "ai.cyrifen.sdk.core.SettingsStore", "ai.cyrifen.sdk.core.DatabaseHelper"};
    /**
     * Static fields with these names are left untouched in every listed class, whichever class
     * declares them.
     */
    private static final List<String> KEPT = List.of("geofences", "transitionTypes");

    /** Starts the server and gives the SDK a new process: its static state, Realm, ad id and WorkManager. */
    public static void freshProcess(Locale locale) throws Exception {
        // Tests call start() again later to get the server object, for its recorded requests and
        // its handlers.
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // Changes the JVM default for the rest of the run and is not restored here.
        Locale.setDefault(locale);
        adId = UUID.randomUUID().toString();
        // The ad id goes into a system property before restartProcess. The limit-tracking property
        // is cleared, so a value set by an earlier test does not carry over.
        System.setProperty("gms.adId", adId);
        System.clearProperty("gms.limitAdTracking");
        restartProcess();
        // A new device, on battery: Play services holds no location or activity requests.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Empties every Map-typed field of the two client classes through field.get(null), so each
        // such field must be static or the read throws NullPointerException. transitionReceiver
        // reads one of these maps.
        for (Class<?> client : new Class<?>[]{ActivityRecognitionClient.class, FusedLocationProviderClient.class}) {
            for (Field field : client.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((Map<?, ?>) field.get(null)).clear();
                }
            }
        }
        // Realm's in-memory stores are cleared only here, not in restartProcess, and that is what
        // separates a new install from a restarted process.
        Field stores = Class.forName("io.realm.MemoryStore").getDeclaredField("stores");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
    }

    /** A new process (after a reboot, or when the system killed it): static state and WorkManager, the stored data kept. */
    static void restartProcess() throws Exception {
        Field logger = Logger.class.getDeclaredField("INSTANCE");
        logger.setAccessible(true);
        Field initialized = Logger.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // initialized is an instance field of the Logger singleton, so it is set on the object
        // read from INSTANCE, not on the class.
        initialized.set(logger.get(null), false);
        for (String name : SDK_CLASSES) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // The old process's Rx chains end with it (an ad id still being fetched, ...).
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == CompositeDisposable.class) {
                    field.setAccessible(true);
                    ((CompositeDisposable) field.get(null)).clear();
                }
                // Every non-final static outside KEPT is reset: booleans to false and everything
                // else to null. A non-final static of any other primitive type would make
                // field.set throw IllegalArgumentException. A static final CompositeDisposable is
                // only cleared; a non-final one is cleared and then nulled.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !KEPT.contains(field.getName())) {
                    field.setAccessible(true);
                    // Every pending request in a Volley queue is cancelled (the filter accepts
                    // all) before the field is nulled, so its responses are not delivered later.
                    if (field.get(null) instanceof RequestQueue) {
                        ((RequestQueue) field.get(null)).cancelAll(request -> true);
                    }
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        // getInstance is null before any WorkManager exists; otherwise the old work database is
        // closed before the replacement is created.
        if (WorkManagerImpl.getInstance() != null) {
            WorkManagerImpl.getInstance().getWorkDatabase().close();
        }
        // Commands given to this executor are dropped, so enqueued workers never start on their
        // own; runWork starts them.
        Executor never = command -> { };
        // setDelegate makes WorkManager.getInstance return this instance, and its task executor
        // runs work-queue tasks inline on the calling thread.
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
        // Fails the test after 10000 ms of wall-clock time.
        if (!holdsWithin(10000, condition)) {
            fail("timed out");
        }
    }

    static boolean holdsWithin(long millis, BooleanSupplier condition) throws InterruptedException {
        // Each 10 ms round first runs everything due on the main looper, then checks the
        // condition. It returns true on the first success and false once the time is up, and with
        // millis of 0 or less it never checks at all. Tests also use a false result to show a
        // condition stays false for that long.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app's start of tracking on a first run: the consent dialog is accepted, then the
     * permission dialog, then the system's prompt (granted). Returns the consent dialog's title and
     * leaves the tracking listener's result in started[0].
     */
    static String acceptConsentsAndStart(Activity activity, Boolean[] started) throws Exception {
        // Needs a real activity for the dialogs and the permission request. The listener writes
        // into the array because a lambda cannot assign a local variable.
        TrackingSdk.initByUser(context, appConfiguration());
        TrackingSdk.startTracking(activity, isActive -> started[0] = isActive);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        String title = ((TextView) consent.findViewById(app.tracking.sdk.R.id.title)).getText().toString();
        consent.findViewById(app.tracking.sdk.R.id.button_positive).performClick();
        // The consent dialog stays the latest one until the next dialog shows, so waiting for a
        // different latest dialog finds the permission dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != consent);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(app.tracking.sdk.R.id.button_positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Passes an empty grant-results array; the permissions themselves were granted on the
        // shadow application just before.
        ConsentManager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0], activity);
        // started[0] stays null until the listener runs, so this waits for the SDK's answer,
        // whether true or false.
        await(() -> started[0] != null);
        return title;
    }

    /**
     * The server's record for this run's ad id; tests read its locations and triggers arrays.
     */
    static JsonObject uploads() {
        return SdkApi.get().consumer(adId);
    }

    static List<WorkInfo> work(String tag) {
        try {
            // Blocks on the future and rethrows checked exceptions as unchecked, so it can be
            // called inside await's BooleanSupplier.
            return WorkManager.getInstance().getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static WorkerParameters workerParameters() {
        return workerParameters(Data.EMPTY);
    }

    static WorkerParameters workerParameters(Data input) {
        // Builds parameters with a random work id, the given input, no tags, run attempt 0 and
        // executors that run tasks inline; the trailing arguments are null.
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run), null, null, null);
    }

    /** Runs the unfinished work of a worker class as WorkManager would, with the input it was enqueued with. */
    static int runWork(Class<? extends Worker> worker) throws Exception {
        WorkSpecDao specs = WorkManagerImpl.getInstance().getWorkDatabase().workSpecDao();
        int ran = 0;
        // Only unfinished specs are scanned, and nothing here marks a spec done or reads doWork's
        // result, so a later call can run the same work again.
        for (String id : specs.getAllUnfinishedWork()) {
            WorkSpec spec = specs.getWorkSpec(id);
            if (spec.workerClassName.equals(worker.getName())) {
                // The worker class needs a public (Context, WorkerParameters) constructor, or
                // getConstructor throws NoSuchMethodException.
                worker.getConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters(spec.input)).doWork();
                ran++;
            }
        }
        return ran;
    }

    /** The device's GPS reports a position, 10 minutes (the location interval) after the previous one; the fused provider stand-in passes it on. */
    static void locate(double latitude, double longitude) {
        // Advancing the looper by 10 minutes runs any timers due in that span and moves
        // SystemClock forward, so the elapsed-realtime stamp below is also 10 minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        // The position's wall time comes from clock, not System.currentTimeMillis, and grows by
        // 600000 on each call.
        location.setTime(clock += 600000);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Delivers the simulated position to the listeners waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The PendingIntent Play services delivers activity transitions to, null when none is requested. */
    static PendingIntent transitionReceiver() throws Exception {
        Field requests = ActivityRecognitionClient.class.getDeclaredField("TRANSITION_REQUESTS");
        requests.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) requests.get(null);
        // Returns the first key in the map's iteration order; with several requests, which key
        // that is depends on the map.
        return map.isEmpty() ? null : (PendingIntent) map.keySet().iterator().next();
    }

    /** The SDK's location log, oldest first. */
    static List<JSONObject> loggedLocations() throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        // Opens the SDK's database file directly with flags 0, meaning read-write without create,
        // so this throws if the file does not exist. The try-with-resources block closes both the
        // cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("cyrifen.db").getPath(), null, 0);
             Cursor cursor = db.rawQuery("SELECT location FROM location ORDER BY created_at", null)) {
            while (cursor.moveToNext()) {
                // Each row's location column holds one JSON object as text.
                rows.add(new JSONObject(cursor.getString(0)));
            }
        }
        return rows;
    }
}
