/*
 * Exercises the settings presenters under Robolectric: location search with its debounce and place
 * details, taking the device position, the shop map's bounds search, newsletter subscribe and
 * unsubscribe, notification toggles, the start-screen choice and the disclaimer. Most presenters
 * come from SettingsGraph; the rest are built inline from its providers. Assertions compare what
 * the server received, read through app.server and AppApi, and wait with await until a condition
 * holds rather than at fixed points.
 */
package com.torritro.folderfan.presenter.settings;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.data.DeviceRegistrationSubscriberFactory;
import com.torritro.folderfan.data.DisclaimerRepositoryFactory;
import com.torritro.folderfan.presenter.settings.info.RootInfoPresenter;
import com.torritro.folderfan.presenter.settings.location.LocationAdapterData;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenter;
import com.torritro.folderfan.presenter.settings.location.SettingsLocationResult;
import com.torritro.folderfan.presenter.settings.map.MapShop;
import com.torritro.folderfan.presenter.settings.map.ShopMapPresenter;
import com.torritro.folderfan.presenter.settings.newsletter.EmailEmptyError;
import com.torritro.folderfan.presenter.settings.newsletter.NewsletterDao_Factory;
import com.torritro.folderfan.presenter.settings.newsletter.NewsletterPresenter;
import com.torritro.folderfan.presenter.settings.notifications.DisabledNotificationsItem;
import com.torritro.folderfan.presenter.settings.notifications.GeneralNotificationsAdapterItem;
import com.torritro.folderfan.presenter.settings.notifications.NotificationSettingsPresenter;
import com.torritro.folderfan.presenter.settings.startscreen.SelectedScreen;
import com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter;
import com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter_Factory;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.AppApi;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Built in the constructor, so each test method (JUnit makes a fresh instance per method) gets
   * its own graph and server; close restores the hosts property.
   */
  private final SettingsGraph app;

  public SettingsTest() throws Exception {
    app = new SettingsGraph();
  }

  @After
  public void close() {
    app.close();
  }

  @Test
  public void aChosenPlaceIsAskedForOnceAndItsNameInTheSearchFieldStartsNoNewSearch() throws Exception {
    // The search's debounce time passes only when the test moves it, and it subscribes at once (on
    // the io thread, a query sent before it got there would be lost).
    TestScheduler time = new TestScheduler();
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    try {
      LocationSettingsPresenter presenter = app.locationPresenter();
      TestSubscriber<LocationAdapterData> suggestions = presenter.getLocations().test();
      TestSubscriber<String> shown = presenter.getQueryFlowable().test();
      TestSubscriber<Boolean> searching = presenter.getSaveEnabled().test();
      presenter.bindSubscriptions();
      // Baseline count, so the final check counts only the details requests made in this test.
      int detailsAsked = app.server.received("/maps/api/place/details/json").size();
      presenter.onQueryChanged("gent");
      // Moving virtual time by one second releases the pending query from the debounce.
      time.advanceTimeBy(1, TimeUnit.SECONDS);
      await(() -> suggestions.valueCount() > 0);
      LocationAdapterData found = suggestions.values().get(0);
      // Choosing the first suggestion asks for that place's details once and writes its name into
      // the query.
      found.getAddressSelectedSubscriber().onNext(found.getAddresses().get(0));
      await(() -> shown.values().contains("Gent"));

      // The screen writes the name into its search field: that searches nothing.
      int states = searching.valueCount();
      presenter.onQueryChanged("Gent");
      time.advanceTimeBy(1, TimeUnit.SECONDS);
      // Runs anything posted to the main looper before counting, so a late state change could not
      // slip past the assertion.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(states, searching.valueCount());
      // Another query is searched; the new session token asked neither for the place nor for its suggestions again.
      presenter.onQueryChanged("brus");
      time.advanceTimeBy(1, TimeUnit.SECONDS);
      await(() -> suggestions.valueCount() == 2);
      assertEquals("Brussel", suggestions.values().get(1).getAddresses().get(0).getName());
      // Over the whole test only one details request is made, for the chosen place; the second
      // search added none.
      assertEquals(detailsAsked + 1, app.server.received("/maps/api/place/details/json").size());
    } finally {
      // Restores the default schedulers even if an assertion fails, so the replacements don't leak
      // into other tests.
      RxJavaPlugins.reset();
    }
  }

  /** The geocoder of a device in Leuven (Robolectric's answers only the instance a test set up). */
  @Implements(Geocoder.class)
  public static class LeuvenGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
      Address town = new Address(new Locale("nl", "BE"));
      town.setLocality("Leuven");
      town.setCountryCode("BE");
      return List.of(town);
    }
  }

  @Test
  @Config(shadows = LeuvenGeocoder.class)
  public void theDevicesPositionIsTakenWithItsTownAndSaved() throws Exception {
    // Granted before refresh, so the live permission check in SettingsGraph passes when the
    // position is requested.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationSettingsPresenter presenter = app.locationPresenter();
    TestSubscriber<String> shown = presenter.getQueryFlowable().test();
    TestSubscriber<SettingsLocationResult> saved = presenter.getSaveActions().test();
    presenter.bindSubscriptions();

    presenter.refresh();
    Location position = new Location(LocationManager.GPS_PROVIDER);
    position.setLatitude(50.8798);
    position.setLongitude(4.7005);
    LocationManager locations = (LocationManager) app.context.getSystemService(Context.LOCATION_SERVICE);
    // The position is simulated again on every poll, so it reaches the location listener whenever
    // that is registered, until the town's name appears in the query.
    await(() -> {
      shadowOf(locations).simulateLocation(position);
      return shown.values().contains("Leuven");
    });
    presenter.requestLocation();
    await(() -> saved.valueCount() > 0);

    // The town name comes from the geocoder, while the coordinates come from the simulated
    // position.
    LocationAddress address = app.preferences.get().getAddress();
    assertEquals("Leuven", address.getName());
    assertEquals(4.7005, address.getLongitude(), 1e-6);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theMapShowsTheShopsWithinItsBoundsAroundTheSavedLocation() throws Exception {
    // Native graphics mode lets the marker bitmaps be drawn. The last argument turns off Fresco's
    // native code.
    Fresco.initialize(app.context, ImagePipelineConfig.newBuilder(app.context)
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
    // The saved address that the map centres on and reports through selectedAddress.
    app.preferences.get().setAddress(new LocationAddress(50.8503, 4.3517, "Brussel", null, null, "1000"));
    ShopMapPresenter presenter = app.mapPresenter();
    TestSubscriber<LocationAddress> centre = presenter.selectedAddress().test();
    TestSubscriber<List<Pair<Shop, Bitmap>>> markers = presenter.shopMarkers().test();
    TestSubscriber<List<BaseAdapterItem>> list = presenter.nearbyShops().test();
    TestSubscriber<Object> none = presenter.noShopsInRange().map(it -> (Object) it).test();
    presenter.requestLocation();
    presenter.loadShops();
    await(() -> centre.valueCount() > 0);
    assertEquals("Brussel", centre.values().get(0).getName());

    // A small box around the centre. Markers are sorted by id because only the set of shops found
    // is asserted, not their order.
    presenter.searchShops(centre.values().get(0), new LatLngBounds(new LatLng(50.84, 4.34), new LatLng(50.86, 4.36)));
    await(() -> markers.valueCount() > 0);
    List<Shop> shops = markers.values().get(0).stream().map(Pair::getFirst).sorted(Comparator.comparing(Shop::getId)).collect(Collectors.toList());
    assertEquals(List.of("s1", "s3"), shops.stream().map(Shop::getId).collect(Collectors.toList()));
    // Selecting the first shop, s1, fills the nearby list with its entry.
    presenter.selectShop(shops.get(0));
    await(() -> !list.values().get(list.valueCount() - 1).isEmpty());
    MapShop shown = (MapShop) list.values().get(list.valueCount() - 1).get(0);
    assertEquals("Versmarkt", shown.getShopName());
    assertEquals("Nieuwstraat 12", shown.getAddress());

    // Bounds with no shops in them: noShopsInRange emits, and the latest marker list is empty.
    presenter.searchShops(centre.values().get(0), new LatLngBounds(new LatLng(50.0, 3.0), new LatLng(50.1, 3.1)));
    await(() -> none.valueCount() > 0);
    assertTrue(markers.values().get(markers.valueCount() - 1).isEmpty());
  }

  @Test
  public void theNewsletterRefusesAnEmptyOrMalformedAddressAndSubscribesAndUnsubscribesAValidOne() throws Exception {
    // AppComponent's NewsletterPresenterFactory arguments build the presenter itself.
    NewsletterPresenter presenter = new NewsletterPresenter(NewsletterDao_Factory.create(app.rootApi, app.schedulers).get(),
        app.schedulers.get(), app.preferences.get());
    TestSubscriber<Throwable> refused = presenter.errors().test();
    TestSubscriber<Boolean> done = presenter.addedToNewsletter().test();
    // Baseline, so the test can show the refused addresses sent no request.
    int asked = app.server.received("/api/v3/newsletter").size();
    presenter.saveEmail("", true);
    presenter.saveEmail("lezer-at-mail", true);
    await(() -> refused.valueCount() == 2);
    // Both the empty and the malformed address are refused with EmailEmptyError.
    assertTrue(refused.values().stream().allMatch(it -> it instanceof EmailEmptyError));
    assertEquals(asked, app.server.received("/api/v3/newsletter").size());

    // A valid address subscribes on the server and is stored in preferences; unsubscribing emits
    // false and stores an empty string.
    presenter.saveEmail("lezer@mail.example", true);
    await(() -> done.valueCount() == 1);
    assertTrue(AppApi.get().subscribed("lezer@mail.example"));
    assertEquals("lezer@mail.example", app.preferences.get().getNewsletterEmail());
    presenter.saveEmail("lezer@mail.example", false);
    await(() -> done.valueCount() == 2);
    assertEquals(List.of(true, false), done.values());
    assertFalse(AppApi.get().subscribed("lezer@mail.example"));
    assertEquals("", app.preferences.get().getNewsletterEmail());
  }

  @Test
  public void turningTheGeneralAlertOffReachesTheServerAndASilencedAppOffersTheSystemSettings() throws Exception {
    // The splash's registration keeps the device's ids.
    EitherRxKt.onlyRightFlowable(app.devices.get().registerDevice("token-1"))
        .subscribe(DeviceRegistrationSubscriberFactory.create(app.devicePreferences, app.preferences).get());
    // The device's ids are stored once registration finishes; the server's device record is later
    // looked up by the api id.
    await(() -> !app.devicePreferences.get().getRegistration().getApiId().isEmpty());
    String device = app.devicePreferences.get().getRegistration().getApiId();
    // AppComponent's NotificationsPresenter.
    NotificationSettingsPresenter presenter = new NotificationSettingsPresenter(app.devices.get(), app.preferences.get(),
        app.analytics.get(), app.schedulers.get());
    // Starts the presenter's subscriptions before any relay value is pushed.
    presenter.getDisposablesFactory().invoke();
    TestSubscriber<List<BaseAdapterItem>> items = presenter.getItems().test();
    TestSubscriber<Object> settings = presenter.getOpenNotificationSettings().test();

    // True means the system allows notifications, so the first item is the general alert, shown as
    // checked.
    presenter.getNotificationsEnabledRelay().onNext(true);
    await(() -> items.valueCount() == 1);
    GeneralNotificationsAdapterItem alert = (GeneralNotificationsAdapterItem) items.values().get(0).get(0);
    assertTrue(alert.isChecked());
    // Unchecking it turns the preference off and sends enabled=false for this device to the
    // server.
    alert.dispatchChecked(false);
    await(() -> !app.preferences.get().isGeneralAlertEnabled());
    assertFalse(AppApi.get().device(device).get("enabled").getAsBoolean());

    // False means notifications are silenced, so the list offers the system settings instead;
    // opening them emits on getOpenNotificationSettings.
    presenter.getNotificationsEnabledRelay().onNext(false);
    await(() -> items.valueCount() == 2);
    ((DisabledNotificationsItem) items.values().get(1).get(0)).openNotificationSettings();
    await(() -> settings.valueCount() == 1);
  }

  @Test
  public void theStartScreenChoiceIsKeptForTheNextStart() throws Exception {
    StartScreenPresenter presenter = StartScreenPresenter_Factory.create(app.preferences).get();
    TestSubscriber<SelectedScreen> shown = presenter.getScreenFlowable().test();
    presenter.selectScreen(SelectedScreen.NEW_BROCHURES);
    // Selecting the same screen twice emits only once, after the initial CATEGORIES value.
    presenter.selectScreen(SelectedScreen.NEW_BROCHURES);

    assertEquals(List.of(SelectedScreen.CATEGORIES, SelectedScreen.NEW_BROCHURES), shown.values());
    assertEquals(SelectedScreen.NEW_BROCHURES, app.preferences.get().getSelectedScreen());
    // A new presenter built on the same preferences starts from the saved choice.
    assertEquals(SelectedScreen.NEW_BROCHURES,
        StartScreenPresenter_Factory.create(app.preferences).get().getScreenFlowable().blockingFirst());
  }

  @Test
  public void theDisclaimerComesInEachLanguageTheServerHas() throws Exception {
    RootInfoPresenter presenter = new RootInfoPresenter(DisclaimerRepositoryFactory.create(app.rootApi).get(), app.schedulers.get());
    TestSubscriber<Map<String, String>> descriptions = presenter.getDescriptions().test();
    await(() -> descriptions.valueCount() == 1);
    // The descriptions map is keyed by language code, one entry for each language the server
    // returns.
    assertEquals(Set.of("nl", "fr"), descriptions.values().get(0).keySet());
  }
}
