/*
 * End-to-end tests that drive real repositories from AppGraph against StandInServer and check both
 * what they return and what the server received, using `server.received(path)` and AppApi's
 * recorded state. Each test subscribes through `AppGraph.await`, or polls with
 * `ProgramStart.await` until an asynchronous side effect lands. The tests then unwrap Either
 * results with `right`, which fails on a Left. Covered flows are device registration and stats,
 * paged brochures, categories and cover images, local favourites, search, newsletter and places.
 */
package com.torritro.folderfan.data;

import static com.torritro.folderfan.app.ProgramStart.await;
import static com.torritro.folderfan.data.AppGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torritro.folderfan.activities.SplashRegistrarFactory;
import com.torritro.folderfan.api.ApiModule_ProvideBrochuresApiFactory;
import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.api.models.BrochuresResponse;
import com.torritro.folderfan.api.models.Category;
import com.torritro.folderfan.api.models.FavouriteShopsRequest;
import com.torritro.folderfan.api.models.PlaceDetailsResponse;
import com.torritro.folderfan.api.models.PlacePrediction;
import com.torritro.folderfan.api.models.SearchResponse;
import com.torritro.folderfan.api.models.SearchSuggestionsResponse;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.GridSizer;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository;
import com.torritro.folderfan.common.analytics2.BrochureStatsRepositoryFactory;
import com.torritro.folderfan.db.FavoriteShopEntity;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.PlacesRepository;
import com.torritro.folderfan.presenter.settings.newsletter.NewsletterDao;
import com.torritro.folderfan.presenter.settings.newsletter.NewsletterDao_Factory;

import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import kotlin.Unit;
import okhttp3.Request;
import okhttp3.Response;
import org.funktionale.either.Either;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;

import standin.AppApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppNetworkTest {
  /**
   * Replaced before every test, so each test gets a fresh server and a fresh database.
   */
  private AppGraph app;

  @Before
  public void build() throws Exception {
    app = new AppGraph();
  }

  @After
  public void close() {
    // Required because AppGraph opens the database eagerly.
    app.database.close();
  }

  /**
   * Picks the emission at `index` and unwraps its right side; a Left value fails here instead of
   * being compared.
   */
  private static <T> T right(TestSubscriber<? extends Either<Throwable, T>> subscriber, int index) {
    return subscriber.values().get(index).right().get();
  }

  /**
   * Sorted so that assertions do not depend on the server's order; for example, brochures b5, b2,
   * b6 become [b2, b5, b6].
   */
  private static <T> List<String> ids(List<T> items, Function<T, String> id) {
    return items.stream().map(id).sorted().collect(Collectors.toList());
  }

  @Test
  public void splashRegistersTheDeviceWithItsTokenAndStoresTheIds() throws Exception {
    // Registration runs asynchronously after `subscribeAll`, so the next line polls until the
    // stored registration has a non-empty API id.
    SplashRegistrarFactory.create(app.auth, app.preferences, app.devicePreferences, app.settings, app.favourites, app.schedulers,
        app.devices, DeviceRegistrationSubscriberFactory.create(app.devicePreferences, app.preferences), () -> true).get().subscribeAll();
    await(() -> !app.devicePreferences.get().getRegistration().getApiId().isEmpty());

    DeviceModel registration = app.devicePreferences.get().getRegistration();
    assertEquals(1646, registration.getVersion());
    assertEquals(registration.getApiId(), app.devicePreferences.get().getNotificationDeviceId());
    // The server stored the device under its API id, with the registration's gcm value as its
    // token.
    assertEquals(registration.getGcm(), AppApi.get().device(registration.getApiId()).get("token").getAsString());
    assertEquals("nl", AppApi.get().device(registration.getApiId()).get("lang").getAsString());
    // The badge is then cleared under that id, and a visit is counted for the device.
    assertTrue(await(app.shopSubscriptions.get().clearNotificationBadge(), 1).values().get(0).right().get().isRight());
    BrochureStatsRepository stats = BrochureStatsRepositoryFactory.create(app.devicePreferences, app.schedulers,
        ApiModule_ProvideBrochuresApiFactory.create(app.apiModule, app.retrofit)).get();
    assertTrue(await(stats.sendBrochureVisited("b1", BrochureOpenSource.CATEGORY), 1).values().get(0).right().get().isSuccessful());
    // Takes the last recorded statistic, so it relies on the server appending entries in arrival
    // order.
    JsonObject visit = AppApi.get().statistics().get(AppApi.get().statistics().size() - 1).getAsJsonObject();
    assertEquals("visits", visit.get("kind").getAsString());
    assertEquals(registration.getGcm(), visit.getAsJsonObject("body").get("device_uid").getAsString());
    assertEquals("category", visit.getAsJsonObject("body").get("source").getAsString());
  }

  @Test
  public void recentBrochuresComePageByPageWithTheSavedAddressesCoordinates() throws Exception {
    // Latitude, longitude, city and postcode "2000"; the loop at the end expects exactly these
    // values on every recent-brochures request.
    app.preferences.get().setAddress(new LocationAddress(51.2194, 4.4025, "Antwerpen", null, null, "2000"));
    // Counts earlier requests so that only requests made by this test are checked below.
    int earlier = app.server.received("/api/v3/categories/recent").size();
    BrochureRepository repository = app.brochures.get();
    TestSubscriber<Either<Throwable, BrochuresResponse>> pages = await(repository.getRecentBrochures(), 1);
    // Requests the next page; since the two responses may come back in either order, they are
    // sorted by offset before the checks.
    repository.getLoadMoreRecentProcessor().onNext(1);
    await(() -> pages.valueCount() == 2);

    List<BrochuresResponse> responses = new ArrayList<>(List.of(right(pages, 0), right(pages, 1)));
    responses.sort(Comparator.comparingInt(BrochuresResponse::getOffset));
    assertTrue(responses.get(0).getLoadMore());
    assertFalse(responses.get(1).getLoadMore());
    // The first page's total must equal the brochures on both pages combined, so two pages cover
    // the whole set and the second page ends it (`getLoadMore` false).
    assertEquals((int) responses.get(0).getBrochuresCount(), responses.get(0).getBrochures().size() + responses.get(1).getBrochures().size());
    for (StandInServer.Request request : app.server.received("/api/v3/categories/recent").subList(earlier, app.server.received("/api/v3/categories/recent").size())) {
      assertEquals("51.2194", request.param("lat"));
      assertEquals("4.4025", request.param("lng"));
      assertEquals("2000", request.param("postcode"));
      assertEquals("nl", request.param("lang"));
    }
  }

  @Test
  public void categoriesThenOneCategorysBrochuresWithCoversFromTheImageHost() throws Exception {
    CategoryRepository repository = app.categories.get();
    TestSubscriber<Either<Throwable, List<Category>>> categories = await(repository.getCategories(), 1);
    Category leisure = right(categories, 0).stream().filter(it -> it.getName().equals("Vrije tijd")).findFirst().get();
    // `getBrochuresForCategory()` returns a function; invoking it with the category id gives an
    // object whose brochure stream is awaited for one page.
    BrochuresResponse brochures = right(await(repository.getBrochuresForCategory().invoke(leisure.getId()).getBrochures(), 1), 0);
    assertEquals(List.of("b2", "b5", "b6"), ids(brochures.getBrochures(), Brochure::getId));

    // The cover is resized to 226 by 292, and the resulting URL must point at the server's
    // `/unsafe/` path so that `baseClient` can fetch it as a PNG.
    String cover = new ThumborUrlBuilder(new GridSizer(app.context.getResources())).getResizedUrl(leisure.getCover().getImageUrl(), 226, 292).toString();
    assertTrue(cover, cover.startsWith(app.server.url() + "/unsafe/"));
    try (Response image = app.baseClient.get().newCall(new Request.Builder().url(cover).build()).execute()) {
      assertEquals("image/png", image.header("Content-Type"));
    }
    // Emitting on the refresh publisher must produce a second category list on the same
    // subscriber.
    repository.getRefreshPublisher().onNext(Unit.INSTANCE);
    await(() -> categories.valueCount() == 2);
  }

  @Test
  public void favouritesAreSavedAndReadBackWhenLoggedOut() throws Exception {
    FavouritesRepository repository = app.favourites.get();
    // Precondition: with no login the favourites stay local, which is why no `/api/v3/favourites`
    // request may appear below.
    assertFalse(app.auth.get().isLoggedIn());
    // The call emits the ids it saved, in request order.
    assertEquals(List.of("s2", "s4"), right(await(repository.setFavouriteShops(new FavouriteShopsRequest(List.of("s2", "s4"), false)), 1), 0));

    List<Brochure> brochures = right(await(repository.getShopBrochuresState(), 1), 0);
    assertEquals(List.of("b2", "b5"), ids(brochures, Brochure::getId));
    // The brochures for favourites are fetched with the shop ids joined by a comma.
    assertTrue(app.server.received("/api/v3/brochures").stream().anyMatch(it -> "s2,s4".equals(it.param("shop_ids"))));
    // A tap on a favourite's heart removes it, locally too.
    assertTrue(right(await(repository.isFavouriteLookup().invoke("s2"), 1), 0));
    assertEquals(List.of("s4"), ids(app.shopDao.get().getAll(), FavoriteShopEntity::getShopId));
    assertTrue(app.server.received("/api/v3/favourites").isEmpty());
  }

  @Test
  public void searchFindsShopsAndBrochuresAndSuggestsWhileTyping() throws Exception {
    SearchResponse found = right(await(app.search.get().search("speelgoed"), 1), 0);
    assertEquals(List.of("s4"), ids(found.getShops(), Shop::getId));
    assertEquals(List.of("b5"), ids(found.getBrochures(), Brochure::getId));

    // "gr" is a prefix, and the only suggestion expected for it is "grasmaaier".
    SearchSuggestionsResponse suggestions = right(await(app.search.get().searchSuggestions("gr"), 1), 0);
    assertEquals(List.of("grasmaaier"), suggestions.getSuggestions());
  }

  @Test
  public void newsletterSubscribesAndUnsubscribesAndARefusedAddressReachesTheCallerAsAnError() throws Exception {
    NewsletterDao newsletter = NewsletterDao_Factory.create(app.rootApi, app.schedulers).get();
    // `true` subscribes and `false` unsubscribes; after each call AppApi's own state is checked,
    // not just the Either.
    assertTrue(await(newsletter.updateSubscription("reader@mail.example", true), 1).values().get(0).isRight());
    assertTrue(AppApi.get().subscribed("reader@mail.example"));
    assertTrue(await(newsletter.updateSubscription("reader@mail.example", false), 1).values().get(0).isRight());
    assertFalse(AppApi.get().subscribed("reader@mail.example"));

    // An address without an @ is refused by the server; the error arrives as a Left holding an
    // HttpException with code 422, not as a thrown exception.
    Either<Throwable, ?> refused = await(newsletter.updateSubscription("reader-at-mail", true), 1).values().get(0);
    assertEquals(422, ((HttpException) refused.left().get()).code());
  }

  @Test
  public void placesSuggestsTheFlavoursCountryAndGivesTheChosenPlacesLocationOrAnError() throws Exception {
    PlacesRepository places = app.places.get();
    // The same session string is passed to both the suggestion call and the details call.
    List<PlacePrediction> predictions = right(await(places.fetchSuggestions("br", "session-1"), 1), 0).getPredictions();
    assertEquals(List.of("Brussel, België"), ids(predictions, PlacePrediction::getDescription));
    StandInServer.Request asked = app.server.received("/maps/api/place/autocomplete/json").get(0);
    // The language goes out upper-case as a query parameter, and the key comes from the places
    // client's API-key interceptor.
    assertEquals("NL", asked.param("language"));
    assertFalse(asked.param("key").isEmpty());

    PlaceDetailsResponse details = right(await(places.fetchGeolocation(predictions.get(0).getPlaceId(), "session-1"), 1), 0);
    // Coordinates are compared with a tolerance of 1e-6.
    assertEquals(50.8503, details.getGeoLocation().getLat(), 1e-6);
    Either<Throwable, PlaceDetailsResponse> unknown = await(places.fetchGeolocation("nowhere", "session-1"), 1).values().get(0);
    // An unknown place id is reported as a PlacesApiException rather than an HttpException.
    assertTrue(unknown.left().get() instanceof PlacesRepository.PlacesApiException);
  }
}
