package app.tracking;

import static app.tracking.SdkTestSupport.acceptConsentsAndStart;
import static app.tracking.SdkTestSupport.adId;
import static app.tracking.SdkTestSupport.appConfiguration;
import static app.tracking.SdkTestSupport.await;
import static app.tracking.SdkTestSupport.context;
import static app.tracking.SdkTestSupport.freshProcess;
import static app.tracking.SdkTestSupport.holdsWithin;
import static app.tracking.SdkTestSupport.locate;
import static app.tracking.SdkTestSupport.loggedLocations;
import static app.tracking.SdkTestSupport.restartProcess;
import static app.tracking.SdkTestSupport.runWork;
import static app.tracking.SdkTestSupport.transitionReceiver;
import static app.tracking.SdkTestSupport.uploads;
import static app.tracking.SdkTestSupport.work;
import static app.tracking.SdkTestSupport.workerParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import ai.cyrifen.sdk.core.ActivityInfo;
import ai.cyrifen.sdk.core.DispatchWorker;
import ai.cyrifen.sdk.core.Geofence;
import ai.cyrifen.sdk.core.GeofenceNotificationManager;
import ai.cyrifen.sdk.core.GeofenceStore;
import ai.cyrifen.sdk.core.GeofencesNotificationPlanner;
import ai.cyrifen.sdk.core.GeofencesSyncWorker;
import ai.cyrifen.sdk.core.MultiProcessStorage;
import ai.cyrifen.sdk.core.NotificationSchedule;
import ai.cyrifen.sdk.core.TrackingRestartWorker;
import ai.cyrifen.sdk.core.UserActivityIntentService;

import androidx.work.WorkInfo;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.gson.JsonObject;
import com.torritro.folderfan.FfFirebaseMessagingService;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingJobsTest {

    private static final String TARGET = "com.torritro.folderfan.activities.MainActivity";
    private static final double[] LEUVEN_MARKET = {50.8798, 4.7005};

    private final Boolean[] started = {null};

    @Test
    public void trackingLogsTheDevicesLocationsWithTheUsersActivityUntilStopped() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        assertTrue(started[0]);

        enter(7);
        locate(51.2194, 4.4025);

        List<JSONObject> logged = loggedLocations();
        assertEquals(1, logged.size());
        assertEquals(51.2194, logged.get(0).getDouble("latitude"), 1e-9);
        assertEquals(adId, logged.get(0).getString("ad_id"));
        assertEquals("WALKING", logged.get(0).getString("activity"));

        TrackingSdk.stopTracking(context);
        locate(51.2294, 4.4125);

        assertFalse(TrackingSdk.isTrackingEnabled());
        assertEquals(1, loggedLocations().size());
        assertNull(transitionReceiver());
        assertEquals(WorkInfo.State.CANCELLED, work("cyrifen_dispatch_work").get(0).getState());
    }

    @Test
    public void theStoredActivityStaysTheLatestTransitionWhenLaterLocationsAreChecked() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        enter(7);
        locate(51.2194, 4.4025);
        enter(3);
        locate(51.2294, 4.4125);

        // Once the check of that location has stored it, the stored activity is the latest one.
        await(() -> String.valueOf(MultiProcessStorage.getInstance(context).getString("cyrifen_custom_geofences_last_location", null)).contains("51.2294"));
        assertFalse(holdsWithin(2000, () -> {
            String stored = MultiProcessStorage.getInstance(context).getString("user_activity", null);
            return stored != null && !"STILL".equals(ActivityInfo.fromJson(stored).getType());
        }));
    }

    @Test
    public void dispatchPostsEachLoggedLocationOnceToTheSettingsEndpointAndPurgesWhatWasSent() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        locate(51.2194, 4.4025);
        locate(51.2294, 4.4125);

        assertEquals(1, runWork(DispatchWorker.class));
        assertEquals(0, loggedLocations().size());
        locate(51.2394, 4.4225);
        runWork(DispatchWorker.class);

        assertEquals(3, uploads().getAsJsonArray("locations").size());
        List<StandInServer.Request> posts = StandInServer.start().received("/api/1/track").stream()
                .filter(post -> post.body.contains(adId)).collect(Collectors.toList());
        assertEquals(2, posts.size());
        assertEquals("folderfan-android", posts.get(0).header("X-Client"));
        assertEquals(51.2394, uploads().getAsJsonArray("locations").get(2).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aLocationInsideASyncedGeofenceShowsTheServersNotificationWhichOpensTheTarget() throws Exception {
        freshProcess(Locale.US);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName(context.getPackageName(), TARGET));
        TrackingSdk.initByUser(context, appConfiguration().setNotificationTargetClass(TARGET));
        startAndSyncGeofences();

        locate(LEUVEN_MARKET[0], LEUVEN_MARKET[1]);
        await(() -> notifications().size() == 1);

        Notification notification = notifications().get(0);
        assertEquals("Market day", shadowOf(notification).getContentTitle().toString());
        JsonObject trigger = uploads().getAsJsonArray("triggers").get(0).getAsJsonObject();
        assertEquals("g-104", trigger.get("id").getAsString());
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TARGET, opened.getComponent().getClassName());
        assertEquals("shop:14", opened.getStringExtra("notification_data_geofence_cyrifen"));

        // The daily sync sends the stored checksum; a changed one brings the list and its checksum.
        StandInServer server = StandInServer.start();
        int before = server.received("/api/2/geofences/status").size();
        runWork(GeofencesSyncWorker.class);
        await(() -> "7c1d2e9a".equals(MultiProcessStorage.getInstance(context).getString("cyrifen_last_geofence_version", null)));
        runWork(GeofencesSyncWorker.class);
        await(() -> server.received("/api/2/geofences/status").size() == before + 2);
        List<StandInServer.Request> checks = server.received("/api/2/geofences/status");
        assertEquals("{\"checksum\":\"unknown\"}", checks.get(before).body);
        assertEquals("{\"checksum\":\"7c1d2e9a\"}", checks.get(before + 1).body);
    }

    @Test
    public void aGeofenceNotificationKeepsTheAppsOwnPushChannel() throws Exception {
        freshProcess(Locale.US);
        Robolectric.buildService(FfFirebaseMessagingService.class).create();
        startAndSyncGeofences();

        locate(LEUVEN_MARKET[0], LEUVEN_MARKET[1]);
        await(() -> notifications().size() == 1);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("com.promopromo.notifications-general-alert"));
    }

    @Test
    public void geofenceNotificationsInTurnEachOpenTheTargetWithTheirOwnData() throws Exception {
        freshProcess(Locale.US);
        TimeZone zone = TimeZone.getDefault();
        // Half past ten on a Saturday on the device (3 January 1970 was one), when the Brussels
        // geofence's weekend notification is active.
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(210600000L - System.currentTimeMillis(), 604800000L), "Sat 10:30"));
        try {
            startAndSyncGeofences();
            locate(LEUVEN_MARKET[0], LEUVEN_MARKET[1]);
            await(() -> notifications().size() == 1);
            // The jump from Leuven is too fast to count; the next position in Brussels does.
            locate(50.8467, 4.3525);
            locate(50.8470, 4.3530);
            await(() -> notifications().size() == 2);
        } finally {
            TimeZone.setDefault(zone);
        }

        Notification brussels = notifications().stream()
                .filter(it -> shadowOf(it).getContentTitle().toString().equals("Weekend deals")).findFirst().get();
        brussels.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("shop:12", opened.getStringExtra("notification_data_geofence_cyrifen"));
    }

    @Test
    public void aNotificationTimedForSaturdayIsNotActiveOnMondayAtTheSameHour() throws Exception {
        NotificationSchedule weekend = NotificationSchedule.fromStoredJson(new JSONObject("{\"nid\":502,\"timings\":[{\"day\":6,\"hours\":[10]}]}"));
        Calendar saturday = new GregorianCalendar(2026, Calendar.DECEMBER, 19, 10, 30);
        assertTrue(weekend.isActiveAt(saturday.getTime()));
        saturday.add(Calendar.DAY_OF_MONTH, 2);
        assertFalse(weekend.isActiveAt(saturday.getTime()));
    }

    @Test
    public void aFailedTriggerIsPlannedAndWhenItFailsAgainTheStoredCatalogueGivesTheNotification() throws Exception {
        freshProcess(Locale.US);
        startAndSyncGeofences();
        // A geofence with several notifications finds each of them in the stored catalogue.
        Geofence brussels = GeofenceStore.getGeofence().stream().filter(it -> it.getId().equals("g-102")).findFirst().get();
        assertEquals(2, GeofenceNotificationManager.getNotificationsByIds(brussels.getNidArray()).size());
        String server = System.getProperty("hosts.override");
        System.setProperty("hosts.override", "http://127.0.0.1:1");
        try {
            locate(LEUVEN_MARKET[0], LEUVEN_MARKET[1]);
            await(() -> work(GeofencesNotificationPlanner.class.getName()).size() == 1);
            assertTrue(notifications().isEmpty());

            runWork(GeofencesNotificationPlanner.class);
            await(() -> notifications().size() == 1);
        } finally {
            System.setProperty("hosts.override", server);
        }
        assertEquals("Market day", shadowOf(notifications().get(0)).getContentTitle().toString());
        assertEquals(0, uploads().getAsJsonArray("triggers").size());
    }

    @Test
    public void aGeofenceDownloadThatFailsIsTriedAgainByTheNextSync() throws Exception {
        freshProcess(Locale.US);
        startAndSyncGeofences();
        StandInServer server = StandInServer.start();
        AtomicBoolean failed = new AtomicBoolean();
        server.register("/api/2/geofences", request -> request.path.equals("/api/2/geofences") && !failed.getAndSet(true)
                ? StandInServer.Response.json(500, "{\"error\":\"unavailable\"}") : SdkApi.get().handle(request));
        try {
            runWork(GeofencesSyncWorker.class);
            await(failed::get);
            assertFalse(holdsWithin(2000, () -> MultiProcessStorage.getInstance(context).contains("cyrifen_last_geofence_version")));

            runWork(GeofencesSyncWorker.class);
            await(() -> "7c1d2e9a".equals(MultiProcessStorage.getInstance(context).getString("cyrifen_last_geofence_version", null)));
        } finally {
            server.register("/api/2/geofences", SdkApi.get());
        }
    }

    @Test
    public void bootRestartsRequestedTrackingAndTheRestartWorkerRevivesItWhenItDied() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        assertEquals(1, work("cyrifen_restart_tracking").size());

        restartProcess();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(TrackingSdk::isTrackingEnabled);

        restartProcess();
        new TrackingRestartWorker(context, workerParameters()).doWork();
        await(TrackingSdk::isTrackingEnabled);
        locate(51.2194, 4.4025);
        assertEquals(1, loggedLocations().size());
    }

    @Test
    public void stoppedTrackingStaysStoppedAfterABootOrARestartRun() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        TrackingSdk.stopTracking(context);

        restartProcess();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        new TrackingRestartWorker(context, workerParameters()).doWork();

        assertFalse(holdsWithin(3000, TrackingSdk::isTrackingEnabled));
    }

    @Test
    public void theDebugFileLogsOnlyWhenEnabledAndIsArchivedInANewFourHourWindow() throws Exception {
        freshProcess(Locale.US);
        File log = new File(context.getFilesDir(), "cyrifen_debug_log.txt");
        TrackingSdk.initByUser(context, appConfiguration());
        assertFalse(log.exists());

        context.getSharedPreferences("com.openlocate.android", 0).edit().putBoolean("cyrifen_logging_enabled", true).commit();
        TrackingSdk.isTrackingEnabled(context);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("SDK_FLOW - METHOD_START - Cyrifen.isTrackingEnabled(context)"));

        context.getSharedPreferences("com.openlocate.android", 0).edit()
                .putLong("last_log_timestamp", System.currentTimeMillis() - 5 * 3600 * 1000).commit();
        TrackingSdk.stopTracking(context);
        File[] archives = context.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("cyrifen_debug_log_"));
        assertEquals(1, archives.length);
        assertTrue(new String(Files.readAllBytes(archives[0].toPath())).contains("Cyrifen.isTrackingEnabled(context)"));
        assertFalse(new String(Files.readAllBytes(log.toPath())).contains("Cyrifen.isTrackingEnabled(context)"));
    }

    private void startAndSyncGeofences() throws Exception {
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        await(() -> GeofenceStore.getStoredGeofenceCount() == 4
                && GeofenceNotificationManager.getNotificationsByIds(new Long[]{504L}).size() == 1);
    }

    /** Play services tells the SDK's service that the user entered an activity (3 still, 7 walking). */
    private static void enter(int activity) throws Exception {
        Intent transition = new Intent();
        new ActivityTransitionResult(List.of(new ActivityTransitionEvent(activity, 0, 0))).putInto(transition);
        transitionReceiver().send(context, 0, transition);
        Robolectric.buildIntentService(UserActivityIntentService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}
