package app.tracking;

import static app.tracking.SdkTestSupport.acceptConsentsAndStart;
import static app.tracking.SdkTestSupport.adId;
import static app.tracking.SdkTestSupport.appConfiguration;
import static app.tracking.SdkTestSupport.await;
import static app.tracking.SdkTestSupport.context;
import static app.tracking.SdkTestSupport.freshProcess;
import static app.tracking.SdkTestSupport.restartProcess;
import static app.tracking.SdkTestSupport.uploads;
import static app.tracking.SdkTestSupport.work;
import static app.tracking.SdkTestSupport.workerParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import ai.cyrifen.sdk.core.ActivityRecognitionSetup;
import ai.cyrifen.sdk.core.CampaignEvent;
import ai.cyrifen.sdk.core.ConsentVerifier;
import ai.cyrifen.sdk.core.CyrifenScheduleGeofenceNotificationsWorker;
import ai.cyrifen.sdk.core.CyrifenScheduleSettingsWorker;
import ai.cyrifen.sdk.core.LocationRecord;
import ai.cyrifen.sdk.core.SdkSettings;
import ai.cyrifen.sdk.data.Preferences;
import ai.cyrifen.sdk.data.model.ConsentFeature;
import ai.cyrifen.sdk.data.model.CyrifenConfiguration;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import storage.ConfigStore;
import storage.RealmManager;

@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {

    private final Boolean[] started = {null};

    @Test
    public void initStoresTheAppsConfigurationAndRefusesOneWithoutCredentials() throws Exception {
        freshProcess(Locale.US);

        TrackingSdk.initByUser(context, new CyrifenConfiguration().setConsents(ConsentFeature.GDPR_CONSENT));
        TrackingSdk.initByUser(context, appConfiguration());

        assertEquals("folderfan-android", ConfigStore.getUsername());
        assertTrue(ConfigStore.isGdprConsentAsked());
        assertTrue(ConfigStore.isLocationPermissionEnabled());
        assertEquals(context.getPackageName(), ConfigStore.getNotificationTargetPackage());
        assertTrue(ConfigStore.isValid(ConfigStore.loadConfig()));
        assertFalse(ConfigStore.isValid(new CyrifenConfiguration().setCredentials("folderfan-android", "")));
    }

    @Test
    public void consentFlowShowsTheServersTextsAsksThePermissionAndUploadsTheStates() throws Exception {
        freshProcess(new Locale("nl", "BE"));
        Activity activity = Robolectric.setupActivity(Activity.class);

        String title = acceptConsentsAndStart(activity, started);

        assertEquals("Aanbiedingen in de buurt", title);
        assertEquals(20001, shadowOf(activity).getLastRequestedPermission().requestCode);
        JsonObject consents = uploads().getAsJsonObject("consents");
        for (String type : new String[]{"gdpr", "inapp_permission", "always_permission"}) {
            assertEquals(type, 1, consents.getAsJsonObject(type).get("state").getAsInt());
        }
        assertTrue(started[0]);
    }

    @Test
    public void refusedConsentIsUploadedAndNeitherPermissionNorTrackingFollows() throws Exception {
        freshProcess(Locale.US);
        Activity activity = Robolectric.setupActivity(Activity.class);
        TrackingSdk.initByUser(context, appConfiguration());
        TrackingSdk.startTracking(activity, isActive -> started[0] = isActive);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog.getLatestAlertDialog().findViewById(app.tracking.sdk.R.id.button_negative).performClick();
        await(() -> started[0] != null);

        assertFalse(started[0]);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        JsonObject gdpr = uploads().getAsJsonObject("consents").getAsJsonObject("gdpr");
        assertEquals(0, gdpr.get("state").getAsInt());
        assertEquals(1, gdpr.get("refuse_count").getAsInt());
    }

    @Test
    public void startStopsBeforeAskingWhenTheAdIdIsLimitedOrTheServerRefusesTheSignature() throws Exception {
        freshProcess(Locale.US);
        System.setProperty("gms.limitAdTracking", "true");
        TrackingSdk.initByUser(context, appConfiguration());
        TrackingSdk.startTracking(Robolectric.setupActivity(Activity.class), isActive -> started[0] = isActive);
        await(() -> started[0] != null);
        assertFalse(started[0]);

        started[0] = null;
        freshProcess(Locale.US);
        TrackingSdk.initByUser(context, appConfiguration().setCredentials("folderfan-android", "not-the-hash"));
        TrackingSdk.startTracking(Robolectric.setupActivity(Activity.class), isActive -> started[0] = isActive);
        await(() -> started[0] != null);
        assertFalse(started[0]);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dailyVerifierStopsTrackingOnceTheAdIdIsLimited() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        assertTrue(TrackingSdk.isTrackingEnabled());
        assertEquals(1, WorkManager.getInstance().getWorkInfosForUniqueWork("ai.cyrifen.sdk.core.ConsentVerifier").get().size());

        System.setProperty("gms.limitAdTracking", "true");
        new ConsentVerifier(context, workerParameters()).doWork();
        await(() -> !TrackingSdk.isTrackingEnabled());

        assertFalse(Preferences.getBoolean("state.startRequested", true));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance().getWorkInfosForUniqueWork("ai.cyrifen.sdk.core.ConsentVerifier").get().get(0).getState());
    }

    @Test
    public void eventsAreQueuedOnlyAfterConsentAndUploadedInBatches() throws Exception {
        freshProcess(Locale.US);
        TrackingSdk.initByUser(context, appConfiguration());
        Boolean[] sent = {null};
        TrackingSdk.sendEvent("folder", "campaign-7", "before_consent", ok -> sent[0] = ok);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);

        TrackingSdk.sendEvent("folder", "campaign-7", "folder_shown_top", ok -> sent[0] = ok);
        // Stored while that upload is pending, so they stay for the next one.
        TrackingSdk.sendEvent("folder", "campaign-7", "folder_shown_scrolled", ok -> { });
        TrackingSdk.sendEvent("folder", "campaign-8", "folder_shown_top", ok -> { });
        await(() -> sent[0] != null);
        assertEquals(1, uploads().getAsJsonArray("interactions").size());

        // Five minutes after the last upload the queued events go out together with the next one.
        RealmManager.runTransaction(realm -> realm.where(LocationRecord.class).findFirst().setRowId(System.currentTimeMillis() - 301000));
        TrackingSdk.sendEvent("folder", "campaign-9", "folder_shown_top", ok -> { });
        await(() -> uploads().getAsJsonArray("interactions").size() == 4);

        List<StandInServer.Request> posts = StandInServer.start().received("/api/2/consumers/" + adId + "/interact");
        assertEquals(2, posts.size());
        JsonObject batch = JsonParser.parseString(posts.get(1).body).getAsJsonObject();
        assertEquals(3, batch.getAsJsonArray("interactions").size());
        assertEquals("folder", batch.getAsJsonArray("interactions").get(0).getAsJsonObject().get("group").getAsString());
        assertEquals("campaign-9", batch.getAsJsonArray("interactions").get(2).getAsJsonObject().get("campaign").getAsString());
    }

    @Test
    public void eventsQueuedBeforeARestartGoOutAtInitAndLaterEventsStillFollow() throws Exception {
        freshProcess(Locale.US);
        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);
        Boolean[] sent = {null};
        TrackingSdk.sendEvent("folder", "campaign-7", "folder_shown_top", ok -> sent[0] = ok);
        await(() -> sent[0] != null);
        TrackingSdk.sendEvent("folder", "campaign-8", "folder_shown_top", ok -> { });

        // The app starts again more than five minutes later.
        RealmManager.runTransaction(realm -> realm.where(LocationRecord.class).findFirst().setRowId(System.currentTimeMillis() - 301000));
        restartProcess();
        TrackingSdk.initByUser(context, appConfiguration());
        await(() -> {
            try (Realm realm = RealmManager.getRealm()) {
                return realm.where(CampaignEvent.class).count() == 0;
            }
        });

        RealmManager.runTransaction(realm -> realm.where(LocationRecord.class).findFirst().setRowId(System.currentTimeMillis() - 301000));
        TrackingSdk.sendEvent("folder", "campaign-9", "folder_shown_top", ok -> { });
        await(() -> uploads().getAsJsonArray("interactions").size() == 3);
    }

    @Test
    public void profileLanguageIsUploadedForTheAdId() throws Exception {
        freshProcess(new Locale("fr", "BE"));
        TrackingSdk.initByUser(context, appConfiguration());

        TrackingSdk.startTracking(Robolectric.setupActivity(Activity.class), isActive -> { });

        await(() -> uploads().getAsJsonObject("profile").has("lang"));
        assertEquals("fr_BE", uploads().getAsJsonObject("profile").get("lang").getAsString());
    }

    @Test
    public void settingsAreFetchedStoredAndScheduled() throws Exception {
        freshProcess(Locale.US);

        acceptConsentsAndStart(Robolectric.setupActivity(Activity.class), started);

        SdkSettings settings = ActivityRecognitionSetup.getSettings();
        assertEquals(30 * 60, settings.getTransmissionInterval());
        assertEquals(2, settings.getMaxNotificationsPerDay());
        assertEquals(StandInServer.start().url() + "/api/1/track", settings.getEndpoints().get(0).getUrl());
        assertEquals(1, work("cyrifen_schedule_settings_work").size());

        new CyrifenScheduleSettingsWorker(context, workerParameters()).doWork();
        assertEquals(1, work("cyrifen_settings_work").size());

        // The geofence notifications' daily fetch outlives the next start of tracking.
        new CyrifenScheduleGeofenceNotificationsWorker(context, workerParameters()).doWork();
        TrackingSdk.stopTracking(context);
        Boolean[] again = {null};
        TrackingSdk.startTracking(Robolectric.setupActivity(Activity.class), isActive -> again[0] = isActive);
        await(() -> again[0] != null);
        assertEquals(WorkInfo.State.ENQUEUED, work("cyrifen_geofences_notifications_settings_work").get(0).getState());
    }
}
