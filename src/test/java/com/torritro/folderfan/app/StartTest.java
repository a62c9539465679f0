/*
 * Tests the app from its launcher activity through ProgramStart: device registration with its push
 * token, the first-start choice of screen and its persistence, a splash timing case, the drawer's
 * entries and navigation, and push notifications with token renewal. After each test
 * leaveTheProgram closes the started activities. section reads the fragment in the content
 * container, and the tests poll it because the main screen swaps it asynchronously.
 */
package com.torritro.folderfan.app;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.torritro.folderfan.FfFirebaseMessagingService;
import com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.folderfan.adapters.OffersFragment;
import com.torritro.folderfan.categories.CategoriesFragment;
import com.torritro.folderfan.categories.CategoryFragment;
import com.torritro.folderfan.clipboard.ClipboardFragment;
import com.torritro.folderfan.data.DeviceModel;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.promopromo.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AppApi;

/** The program from its start (the manifest's launcher activity), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class StartTest {
  @After
  public void leaveTheProgram() {
    // Runs even when the test failed, so the activities it left behind don't post into the next
    // test's looper.
    ProgramStart.close();
  }

  private final Context context = RuntimeEnvironment.getApplication();

  /** The first start, through the start-screen choice as offered. */
  private static MainActivity startToMain() throws Exception {
    // Goes from launch to the picker, continues with its preselected choice, and returns the main
    // screen that follows.
    ProgramStart.launch();
    Activity picker = ProgramStart.next();
    picker.findViewById(R.id.button_continue).performClick();
    return (MainActivity) ProgramStart.next();
  }

  private static Fragment section(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.content);
  }

  @Test
  public void theSplashRegistersTheDeviceWithItsPushTokenAndOpensTheMainScreen() throws Exception {
    MainActivity main = startToMain();
    DeviceRegistrationStore store = new DeviceRegistrationStore(context);
    // The api id is empty until registration completes, so the test waits for it before comparing.
    await(() -> !store.getRegistration().getApiId().isEmpty());
    DeviceModel registration = store.getRegistration();
    assertEquals(registration.getApiId(), store.getNotificationDeviceId());
    // The notification device id equals the api id, and the server's record for that id holds the
    // stored token.
    assertEquals(registration.getGcm(), AppApi.get().device(registration.getApiId()).get("token").getAsString());
    // The choice left as offered opens the categories section.
    await(() -> section(main) instanceof CategoriesFragment);
  }

  @Test
  public void theFirstStartOffersTheStartScreenAndTheMainScreenOpensOnTheChoiceThenAndLater() throws Exception {
    ProgramStart.launch();
    Activity picker = ProgramStart.next();
    assertTrue(picker instanceof ChooseStartScreenOnStartupActivity);
    // Picking new brochures before continuing makes the main screen open on OffersFragment.
    picker.findViewById(R.id.radio_new_brochures).performClick();
    picker.findViewById(R.id.button_continue).performClick();
    MainActivity main = (MainActivity) ProgramStart.next();
    await(() -> section(main) instanceof OffersFragment);

    // The next start skips the choice.
    ProgramStart.launch();
    // With the choice stored, the second launch goes straight to the main screen.
    MainActivity again = (MainActivity) ProgramStart.next();
    await(() -> section(again) instanceof OffersFragment);
  }

  @Test
  public void theSplashGoesOnWhenItsRegistrationRunEndsBeforeItsSecondSubscriberListens() throws Exception {
    // Io work that ends at once: the run is over, its result waiting for the main thread, before the
    // splash subscribes the second time.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    // The launch runs inside try so that finally restores the schedulers even when an assertion
    // fails.
    try {
      ProgramStart.launch();
      // Passes only if the splash still moves on to the picker under this timing.
      assertTrue(ProgramStart.next() instanceof ChooseStartScreenOnStartupActivity);
    } finally {
      // Resets every RxJavaPlugins hook, so later tests get the normal io scheduler again.
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void theDrawerListsTheSectionsAndCategoriesAndPutsTheChosenOneOnScreen() throws Exception {
    // In the alternative app's country, the main screen also offers that app, once.
    RuntimeEnvironment.setQualifiers("+nl-rNL");
    MainActivity main = startToMain();
    // Exactly one shown dialog may carry the alternative app's positive text.
    await(() -> ShadowDialog.getShownDialogs().stream().filter(it -> it.findViewById(R.id.alternative_app_positive_text) != null).count() == 1);
    RecyclerView drawer = main.findViewById(R.id.drawer_items);
    List<String> entries = new ArrayList<>();
    // The drawer fills asynchronously, so the list is rebuilt on each poll until the first
    // category row is present.
    await(() -> {
      entries.clear();
      for (int i = 0; i < drawer.getChildCount(); i++) {
        // The cast relies on every drawer row being a TextView.
        entries.add(((TextView) drawer.getChildAt(i)).getText().toString());
      }
      return entries.contains("\tSupermarkten");
    });
    // Tab-prefixed entries are the categories listed under "Categories".
    assertEquals(List.of("Folderfan", "New brochures", "Favourite shops", "Clipboard", "My shopping lists", "Location",
        "Shops near you", "Categories", "\tSupermarkten", "\tDoe-het-zelf", "\tVerzorging", "\tVrije tijd",
        "Notifications", "Newsletter", "Start screen", "Advertise here", "Suggestions", "Share the app", "Disclaimer"), entries);

    // indexOf maps into getChildAt only while every row is laid out as a child, which the 960dp
    // tall window allows.
    drawer.getChildAt(entries.indexOf("Clipboard")).performClick();
    await(() -> section(main) instanceof ClipboardFragment);
    drawer.getChildAt(entries.indexOf("\tVerzorging")).performClick();
    await(() -> section(main) instanceof CategoryFragment);
    // The category row hands its id to CategoryFragment under the meta/xtra-category-id argument.
    assertEquals("c3", section(main).requireArguments().getString("meta/xtra-category-id"));
  }

  @Test
  public void aPushAlertShowsANotificationThatOpensTheMainScreenAndANewTokenRegistersTheDeviceAgain() throws Exception {
    startToMain();
    FfFirebaseMessagingService service = Robolectric.buildService(FfFirebaseMessagingService.class).create().get();
    Bundle push = new Bundle();
    push.putString("alert", "Nieuwe folders in je buurt");
    // The message carries its text under the alert key, which becomes the notification's content
    // text.
    service.onMessageReceived(new RemoteMessage(push));
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = shadowOf(notifications).getNotification(R.id.notification_id);
    assertEquals("Nieuwe folders in je buurt", shadowOf(shown).getContentText().toString());
    // Robolectric keeps the intent wrapped by the notification's PendingIntent, so the tap can be
    // replayed through start.
    Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
    assertTrue(ProgramStart.start(tap) instanceof MainActivity);
    // Opening the main screen from the tap removes the notification.
    assertNull(shadowOf(notifications).getNotification(R.id.notification_id));

    // The installation gets a new token: the device is registered under it.
    DeviceRegistrationStore store = new DeviceRegistrationStore(context);
    await(() -> !store.getRegistration().getApiId().isEmpty());
    String before = store.getRegistration().getGcm();
    // Clears the firebase_instance_id preferences; commit writes the change before onNewToken
    // runs.
    context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).edit().clear().commit();
    service.onNewToken("new");
    // Passes once the stored token has changed and the server's record for the notification device
    // id holds that same token.
    await(() -> !store.getRegistration().getGcm().equals(before)
        && store.getRegistration().getGcm().equals(AppApi.get().device(store.getNotificationDeviceId()).get("token").getAsString()));
  }
}
