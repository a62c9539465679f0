/*
 * Drives the settings jobs through Robolectric. main launches to MainActivity, passing the
 * start-screen choice when it appears; each test then reaches its screen from the drawer, acts on
 * its views and menu items, and checks the outcome on screen, in intents Robolectric recorded, or
 * in what AppApi and StandInServer hold. Results of activities started for a result are passed
 * back by returnTo, because Robolectric does not deliver them itself. Screens that load on other
 * threads are polled with ProgramStart.await, and every test ends with ProgramStart.close.
 */
package com.torritro.folderfan.jobs;

import static com.torritro.folderfan.app.ProgramStart.await;
import static com.torritro.folderfan.app.ProgramStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputLayout;
import com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.app.ProgramStart;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.presenter.settings.map.MapActivity;
import com.torritro.promopromo.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppApi;
import standin.StandInServer;

/** The settings jobs (A11-A16) from the program's start, through the screens the user passes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class SettingsJobsTest {
  @After
  public void leaveTheProgram() {
    ProgramStart.close();
  }


  /** The launched program on its main screen, through the first-start choice when it shows. */
  private static MainActivity main() throws Exception {
    // On a first start the picker shows and continue keeps its default section; on later starts,
    // next is already MainActivity.
    ProgramStart.launch();
    Activity next = ProgramStart.next();
    if (next instanceof ChooseStartScreenOnStartupActivity) {
      next.findViewById(R.id.button_continue).performClick();
      next = ProgramStart.next();
    }
    return (MainActivity) next;
  }

  /** Taps the drawer entry with that text. */
  /** Taps the toolbar's menu item once it is there and enabled. */
  private static void menu(Activity activity, int id) throws InterruptedException {
    // performIdentifierAction returns false while the item is missing or disabled, so await keeps
    // trying until the action has run once.
    Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class);
    await(() -> toolbar.getMenu().performIdentifierAction(id, 0));
  }

  /**
   * Depth-first search that checks the view itself before its children and returns the first
   * match, or null when none is found.
   */
  private static <T> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Hands the finished activity's result to the one that started it for a result. */
  private static void returnTo(Activity caller, Activity finished) throws InterruptedException {
    // The wait covers a finish posted from another thread. receiveResult matches the caller's
    // request by the finished activity's own intent and hands over its result code and data.
    await(finished::isFinishing);
    shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
  }

  /** Opens the location screen from the drawer, searches Places and takes the first place offered. */
  private static Activity choosePlace(MainActivity main, String query, String place) throws Exception {
    // Opening Location from the drawer starts the location screen, which next returns.
    ProgramStart.drawer(main, "Location");
    Activity location = ProgramStart.next();
    EditText input = location.findViewById(R.id.location_input);
    // The screen's search subscribes on an io thread; what is typed before it got there is lost, so
    // the query is typed again while no suggestions are offered.
    long[] typed = {0};
    // typed starts at 0, so the first poll types the query at once, and it types it again at most
    // every three seconds until a showing dialog holds the suggestions group.
    await(() -> {
      AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
      if (offered != null && offered.isShowing() && offered.findViewById(R.id.location_suggestions_dialog_radio_group) != null) {
        return true;
      } else if (System.currentTimeMillis() - typed[0] > 3000) {
        typed[0] = System.currentTimeMillis();
        input.setText(query);
      }
      return false;
    });
    AlertDialog suggestions = ShadowAlertDialog.getLatestAlertDialog();
    RadioGroup places = suggestions.findViewById(R.id.location_suggestions_dialog_radio_group);
    // The first offered place must be the expected one before it is picked and confirmed.
    assertEquals(place, ((TextView) places.getChildAt(0)).getText().toString());
    places.getChildAt(0).performClick();
    suggestions.findViewById(R.id.location_suggestions_dialog_positive_text).performClick();
    // Confirming fills the input with the place's name, which shows the place was taken.
    await(() -> input.getText().toString().equals(place));
    return location;
  }

  @Test
  public void aPlaceFromPlacesAndAContentLanguageAreSavedAndTheListsFollowThem() throws Exception {
    MainActivity main = main();
    await(() -> texts(main).contains("Supermarkten"));
    // The place-details count is taken before the choice, so the later check finds exactly one
    // more request.
    int details = StandInServer.start().received("/maps/api/place/details/").size();
    Activity location = choosePlace(main, "antw", "Antwerpen");
    Spinner languages = location.findViewById(R.id.language_choose_spinner);
    // The spinner fills asynchronously; at position 1 it offers French.
    await(() -> languages.getCount() == 2);
    assertEquals("Français", languages.getItemAtPosition(1).toString());
    languages.setSelection(1);
    menu(location, R.id.location_save);
    // Without handing the result back, the main screen would not reload its lists for the new
    // place and language.
    returnTo(main, location);

    // The categories come again, in French and for Antwerp; the place's details were asked once.
    await(() -> texts(main).containsAll(List.of("Supermarchés", main.getString(R.string.location_selected_info))));
    List<StandInServer.Request> asked = StandInServer.start().received("/api/v3/categories");
    StandInServer.Request last = asked.get(asked.size() - 1);
    // The newest categories request carries the chosen language and the chosen place's latitude.
    assertEquals(List.of("fr", "51.2194"), List.of(last.param("lang"), last.param("lat")));
    assertEquals(details + 1, StandInServer.start().received("/maps/api/place/details/").size());

    // A second place brings the categories for it.
    Activity second = choosePlace(main, "brus", "Brussel");
    menu(second, R.id.location_save);
    returnTo(main, second);
    StandInServer server = StandInServer.start();
    // Earlier requests stay in the list, so only the newest one is checked, polling until it
    // carries the second place's latitude.
    await(() -> {
      List<StandInServer.Request> categories = server.received("/api/v3/categories");
      return "50.8503".equals(categories.get(categories.size() - 1).param("lat"));
    });
  }

  @Test
  public void theMapShowsTheShopsNearTheChosenPlaceAndATappedShopInTheListUnderIt() throws Exception {
    // Both location permissions are granted up front, before the map screen opens.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    MainActivity main = main();
    Activity location = choosePlace(main, "brus", "Brussel");
    menu(location, R.id.location_save);
    returnTo(main, location);
    ProgramStart.drawer(main, "Shops near you");
    MapActivity map = (MapActivity) ProgramStart.next();
    GoogleMap[] shown = new GoogleMap[1];
    ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(it -> shown[0] = it);
    // markers returns the map's own list, not a copy, so the await below sees the markers the
    // screen adds later.
    List<Marker> markers = markers(shown);
    await(() -> !markers.isEmpty());
    // Around Brussel's centre the map holds Versmarkt; tapping its marker lists it under the map.
    assertEquals(List.of("Versmarkt"), markers.stream().map(it -> ((Shop) it.getTag()).getName()).collect(Collectors.toList()));
    // onMarkerClick is called directly in place of a tap on the marker.
    map.onMarkerClick(markers.get(0));
    await(() -> texts(map).containsAll(List.of("Versmarkt", "Nieuwstraat 12")));
  }

  @Test
  public void theNewsletterRefusesAnEmptyOrInvalidAddressSubscribesAValidOneAndUnsubscribesIt() throws Exception {
    MainActivity main = main();
    ProgramStart.drawer(main, "Newsletter");
    Activity newsletter = ProgramStart.next();
    SwitchCompat subscribe = newsletter.findViewById(R.id.newsletter_switch);
    EditText email = newsletter.findViewById(R.id.newsletter_et);
    // Switching on and saving with an empty field must set the wrong-email error on the input
    // layout.
    subscribe.performClick();
    menu(newsletter, R.id.newsletter_save);
    TextInputLayout field = newsletter.findViewById(R.id.newsletter_input);
    await(() -> main.getString(R.string.newsletter_wrong_email).equals(String.valueOf(field.getError())));
    // An address without an @ is refused too; the save attempt has ended once the progress view no
    // longer shows.
    email.setText("lezer-at-post");
    menu(newsletter, R.id.newsletter_save);
    await(() -> !newsletter.findViewById(R.id.newsletter_progress).isShown());
    email.setText("lezer@post.example");
    menu(newsletter, R.id.newsletter_save);
    // The valid address is saved, the screen finishes, and a success toast shows.
    await(newsletter::isFinishing);
    assertEquals(main.getString(R.string.successfully_signed_to_newsletter), ShadowToast.getTextOfLatestToast());
    assertTrue(AppApi.get().subscribed("lezer@post.example"));
    // Only the valid address reached the server.
    assertTrue(StandInServer.start().received("/api/v3/newsletter").stream().noneMatch(it -> it.body.contains("lezer-at-post")));

    // Reopening the screen must show the subscription: the switch on and the address filled in.
    ProgramStart.drawer(main, "Newsletter");
    Activity again = ProgramStart.next();
    SwitchCompat subscribed = again.findViewById(R.id.newsletter_switch);
    await(() -> subscribed.isChecked() && ((EditText) again.findViewById(R.id.newsletter_et)).getText().toString().equals("lezer@post.example"));
    // Switching off and saving removes the address on the server.
    subscribed.performClick();
    menu(again, R.id.newsletter_save);
    await(again::isFinishing);
    assertEquals(main.getString(R.string.successfully_removed_from_newsletter), ShadowToast.getTextOfLatestToast());
    assertFalse(AppApi.get().subscribed("lezer@post.example"));
  }

  @Test
  public void turningTheGeneralAlertOffAndOnReachesTheServer() throws Exception {
    MainActivity main = main();
    DeviceRegistrationStore registration = new DeviceRegistrationStore(main);
    // The registration id is empty until the device is registered, and AppApi keys the device's
    // state by it.
    await(() -> !registration.getRegistration().getApiId().isEmpty());
    String device = registration.getRegistration().getApiId();
    ProgramStart.drawer(main, "Notifications");
    await(() -> main.findViewById(R.id.general_switch) != null);
    SwitchCompat alerts = main.findViewById(R.id.general_switch);
    // The general alert starts switched on, so the first tap turns it off.
    assertTrue(alerts.isChecked());
    View progress = main.findViewById(R.id.content).findViewById(R.id.base_progress);
    // The next tap waits for the progress to go, so the two requests to the server cannot overlap.
    alerts.performClick();
    // Off on the server, and the app has its answer (the progress is gone) before the next tap.
    await(() -> !AppApi.get().device(device).get("enabled").getAsBoolean() && !progress.isShown());
    alerts.performClick();
    await(() -> AppApi.get().device(device).get("enabled").getAsBoolean());
  }

  @Test
  public void theSuggestionsMailCarriesTheDeviceInfoAndTheDisclaimerAndAdvertiseScreensOpen() throws Exception {
    MainActivity main = main();
    ProgramStart.drawer(main, "Suggestions");
    await(() -> main.findViewById(R.id.base_text_tv) != null);
    TextView suggestions = main.findViewById(R.id.base_text_tv);
    Spanned text = (Spanned) suggestions.getText();
    // Clicking the first clickable span starts a chooser, and the mail intent sits in the
    // chooser's EXTRA_INTENT.
    text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(suggestions);
    Intent chooser = shadowOf(main).getNextStartedActivity();
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The query part of the mailto URI is cut off before comparing, so only the address counts.
    assertEquals("mailto:info@folderfan.example", mail.getData().toString().replaceAll("\\?.*", ""));
    // The mail body must hold the app version line followed by the device line.
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App version: 2.0.8(1646)\nDevice: "));

    ProgramStart.drawer(main, "Disclaimer");
    await(() -> texts(main).contains("Folderfan toont de folders van winkels bij jou in de buurt."));
    ProgramStart.drawer(main, "Advertise here");
    await(() -> texts(main).contains("Want your brochures in the app? Mail info@folderfan.example."));
  }

  @Test
  public void theAppIsSharedThroughTheChosenApp() throws Exception {
    MainActivity main = main();
    // Registers one activity that handles ACTION_SEND of text/plain, so the share chooser can list
    // exactly one app.
    ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
    IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
    sends.addCategory(Intent.CATEGORY_DEFAULT);
    sends.addDataType("text/plain");
    shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
    shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, sends);
    ProgramStart.drawer(main, "Share the app");
    Activity chooser = ProgramStart.next();
    // The chooser's app list is the first RecyclerView in its window.
    RecyclerView apps = find(chooser.getWindow().getDecorView(), RecyclerView.class);
    await(() -> apps.getChildCount() == 1);
    // Tapping the one entry starts the send intent at that component with the share text and
    // finishes the chooser.
    apps.getChildAt(0).performClick();
    Intent shared = shadowOf(chooser).getNextStartedActivity();
    assertEquals(mailApp, shared.getComponent());
    assertEquals(main.getString(R.string.share_text), shared.getStringExtra(Intent.EXTRA_TEXT));
    assertTrue(chooser.isFinishing());
  }

  /** The markers the map keeps (its stand-in holds them, as the map on a device shows them). */
  @SuppressWarnings("unchecked")
  private static List<Marker> markers(GoogleMap[] map) throws Exception {
    await(() -> map[0] != null);
    // Reads GoogleMap's private markers field by reflection; the cast to List<Marker> is
    // unchecked, hence the suppression.
    Field markers = GoogleMap.class.getDeclaredField("markers");
    markers.setAccessible(true);
    return (List<Marker>) markers.get(map[0]);
  }
}
