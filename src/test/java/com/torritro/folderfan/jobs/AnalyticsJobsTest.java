/*
 * Drives the app through Robolectric from launch to the main screen and checks what it reports.
 * The first test compares the Google Analytics hits and Firebase events sent after the start with
 * exact expected maps. The second walks the tracking SDK's consent dialogs and permission request,
 * then reads what SdkApi recorded for the ad id. Each test starts from newDevice's fresh SDK
 * process and ends with ProgramStart.close. The helpers poll through ProgramStart.await, because
 * the app's work finishes on other threads and looper turns, and row and brochures read only the
 * RecyclerView children laid out on screen.
 */
package com.torritro.folderfan.jobs;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ai.cyrifen.sdk.core.LocationRecord;

import app.tracking.SdkTestSupport;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.folderfan.app.ProgramStart;
import com.torritro.folderfan.categories.CategoryFragment;
import com.torritro.promopromo.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkApi;
import storage.RealmManager;

/** A18 and the app's calls into the tracking SDK, from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class AnalyticsJobsTest {
  /**
   * JUnit runs this after every test, a failing one included, so ProgramStart.close always runs
   * before the next test's newDevice.
   */
  @After
  public void leaveTheProgram() {
    ProgramStart.close();
  }


  /** A new device: the SDK's process state (statics, Realm, WorkManager of this Application) and ad id are new. */
  @Before
  public void newDevice() throws Exception {
    SdkTestSupport.freshProcess(Locale.US);
  }

  @Test
  public void screensAndEventsReachGoogleAndFirebaseAnalytics() throws Exception {
    // Both counts are taken before the launch, so only the hits and events sent after this point
    // are compared, whatever the lists already held.
    int hitsBefore = GoogleAnalytics.getSentHits().size();
    int eventsBefore = FirebaseAnalytics.getLoggedEvents().size();
    MainActivity main = startToMain();
    String tracker = main.getString(R.string.ga_trackingId);
    // The screenview map must equal a hit exactly, so a hit carrying any extra key would not
    // satisfy contains.
    List<Map<String, String>> hits = GoogleAnalytics.getSentHits().subList(hitsBefore, GoogleAnalytics.getSentHits().size());
    assertTrue(hits.contains(Map.of("&t", "screenview", "&tid", tracker, "&cd", "Category")));
    // The splash registered the device's push token.
    await(() -> FirebaseAnalytics.getLoggedEvents().stream().skip(eventsBefore).anyMatch(event ->
        event.getName().equals("FCM_TOKEN_REGISTERED") && "FcmToken".equals(event.getParams().getString("event_category"))));

    // row waits until a laid-out row whose texts include Supermarkten exists, then taps it, which
    // should send the Categories Open event.
    row(main, "Supermarkten").performClick();
    Map<String, String> categoryOpen = Map.of("&t", "event", "&tid", tracker, "&cd", "Category",
        "&ec", "Categories", "&ea", "Open", "&el", "Supermarkten");
    await(() -> GoogleAnalytics.getSentHits().contains(categoryOpen));
    // A null text picks the first row with a brochure cover, and next returns the viewer it
    // started. The viewer's Open event carries its dimensions and metric as strings, so "&cm2"
    // must be "1.0", not "1".
    row(main, null).performClick();
    ProgramStart.next();
    Map<String, String> viewerOpen = Map.of("&t", "event", "&tid", tracker, "&cd", "Category", "&ec", "Viewer",
        "&ea", "Open", "&el", "b1", "&cd1", "s1 - Versmarkt", "&cd4", "b1", "&cm2", "1.0");
    await(() -> GoogleAnalytics.getSentHits().contains(viewerOpen));
  }

  @Test
  public void mainActivityAndTheListsCallTheTrackingSdkThroughToItsServer() throws Exception {
    MainActivity main = startToMain();
    // The consents and interactions on SdkApi are keyed by this id, so the helpers below read them
    // with it.
    String adId = System.getProperty("gms.adId");

    // The SDK's consent dialogs, with the server's texts (shown after the rating prompt); accepting
    // asks for the location permission.
    AlertDialog[] consent = {null};
    // The one-element array lets the lambda keep the dialog it found. Only a dialog shown over the
    // main activity and holding the SDK's title view passes, which skips other dialogs such as the
    // rating prompt.
    await(() -> (consent[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shownOver(consent[0], main)
        && consent[0].findViewById(app.tracking.sdk.R.id.title) != null);
    assertEquals("Offers nearby", ((TextView) consent[0].findViewById(app.tracking.sdk.R.id.title)).getText().toString());
    consent[0].findViewById(app.tracking.sdk.R.id.button_positive).performClick();
    // Accepting the first dialog replaces it with a second one, and waiting for the latest dialog
    // to change keeps the next tap off the first.
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != consent[0]);
    ShadowAlertDialog.getLatestAlertDialog().findViewById(app.tracking.sdk.R.id.button_positive).performClick();
    // Robolectric records the permission request instead of showing a system dialog, so the test
    // grants it and calls onRequestPermissionsResult itself. The zero-filled array means
    // PERMISSION_GRANTED (0) for every permission.
    ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    // equals rather than containsAll, so an extra consent type or any state other than 1 fails the
    // wait.
    await(() -> consents(adId).equals(Set.of("gdpr=1", "inapp_permission=1", "always_permission=1")));

    // Within five minutes of an upload the lists' impressions are queued; the read of a brochure
    // opened five minutes later sends them with it.
    lastUploadAt(System.currentTimeMillis());
    // At least three brochures from the new-brochures list must be laid out, and so queued as
    // impressions, before the category is opened.
    ProgramStart.drawer(main, "New brochures");
    await(() -> brochures(main) >= 3);
    // The category entries in the drawer carry a leading tab in their text, so the label must
    // include it.
    ProgramStart.drawer(main, "\tVrije tijd");
    // The fragment check makes sure the category section has replaced the previous one. Three
    // covers means its brochures are the ones on screen.
    await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CategoryFragment && brochures(main) == 3);
    // Nothing has been sent yet, because the last upload was set to now and the five-minute wait
    // holds the queued impressions back.
    assertEquals(Set.of(), interactions(adId));
    // 301000 ms is one second past five minutes (300000 ms), so the next interaction may be
    // uploaded.
    lastUploadAt(System.currentTimeMillis() - 301000);
    row(main, null).performClick();
    ProgramStart.next();
    // containsAll, because the server may also hold other interactions from this run.
    await(() -> interactions(adId).containsAll(Set.of("Versmarkt folder_shown_top", "Speelgoedland folder_shown_top",
        "Mediahal folder_shown_top", "Bouwhuis folder_view")));
  }

  /** Sets the SDK's time of its last interaction upload (it waits five minutes before the next). */
  private static void lastUploadAt(long millis) {
    // Writes one LocationRecord whose row id is the given time. copyToRealmOrUpdate replaces a
    // record with the same id and adds one otherwise.
    RealmManager.runTransaction(realm -> {
      LocationRecord record = new LocationRecord();
      record.setRowId(millis);
      realm.copyToRealmOrUpdate(record);
    });
  }

  /**
   * An Activity is itself a ContextWrapper, so the loop must stop at the activity rather than
   * unwrap past it. A chain that never meets the activity, for example one ending at the
   * application context, returns false.
   */
  private static boolean shownOver(Dialog dialog, Activity activity) {
    Context context = dialog.getContext();
    while (context instanceof ContextWrapper && context != activity) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context == activity;
  }

  /**
   * Taps continue on the first activity without choosing a start screen. The cast fails if the
   * activity that follows is not MainActivity.
   */
  private static MainActivity startToMain() throws Exception {
    ProgramStart.launch();
    ProgramStart.next().findViewById(R.id.button_continue).performClick();
    return (MainActivity) ProgramStart.next();
  }

  /** The brochures the section on screen shows. */
  private static int brochures(MainActivity main) {
    // Returns 0 while the section has no view or no list, so callers can poll before the
    // fragment's view exists.
    View section = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    RecyclerView list = section == null ? null : section.findViewById(ViewIds.recycler_view);
    int brochures = 0;
    // Only children holding a brochure cover are counted, so heading or text rows do not add to
    // the number.
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      brochures += list.getChildAt(i).findViewById(ViewIds.brochure_view) != null ? 1 : 0;
    }
    return brochures;
  }

  /** The row of the list on screen that shows the text, or its first brochure (text null); null while there is none. */
  private static View row(MainActivity main, String text) throws InterruptedException {
    View[] row = {null};
    // The array carries the found view out of the lambda, because await only returns the
    // condition.
    await(() -> (row[0] = child(main.findViewById(ViewIds.recycler_view), text)) != null);
    return row[0];
  }

  /**
   * A null list returns null. With a null text, the first child holding a brochure cover matches;
   * otherwise a child matches when one whole entry of its allTexts equals the text.
   */
  private static View child(RecyclerView list, String text) {
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      View child = list.getChildAt(i);
      if (text == null ? child.findViewById(ViewIds.brochure_view) != null : ProgramStart.allTexts(child).contains(text)) {
        return child;
      }
    }
    return null;
  }

  /** The consent states the server holds for the ad id, as "type=state". */
  private static Set<String> consents(String adId) {
    Set<String> states = new HashSet<>();
    // The server's thread adds to the same objects, so they are read under its lock.
    synchronized (SdkApi.get()) {
      // Each consent is keyed by its type and holds a state. For example, type gdpr with state 1
      // becomes "gdpr=1", and the set ignores order.
      for (Map.Entry<String, JsonElement> consent : SdkApi.get().consumer(adId).getAsJsonObject("consents").entrySet()) {
        states.add(consent.getKey() + "=" + consent.getValue().getAsJsonObject().get("state").getAsString());
      }
    }
    return states;
  }

  /** The interactions the server got for the ad id, as "group touchpoint". */
  private static Set<String> interactions(String adId) {
    Set<String> interactions = new HashSet<>();
    synchronized (SdkApi.get()) {
      for (JsonElement element : SdkApi.get().consumer(adId).getAsJsonArray("interactions")) {
        JsonObject interaction = element.getAsJsonObject();
        // For example, group Versmarkt with touchpoint folder_view gives "Versmarkt folder_view",
        // and repeated interactions collapse into one entry.
        interactions.add(interaction.get("group").getAsString() + " " + interaction.get("touchpoint").getAsString());
      }
    }
    return interactions;
  }
}
