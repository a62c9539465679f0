/*
 * Drives the brochure viewer's presenters under Robolectric and checks paging, landscape pairing,
 * moving between pages, favourites, share and cut, what follows the last page, and the statistics
 * the server receives. Each test opens a brochure through open. That builds an activity presenter
 * and a fragment presenter that share one Viewer's processors, then starts the fragment
 * presenter's subscriptions. The disposable is kept in bound so close can release it before the
 * database is closed. Helpers reduce adapter items to page-id strings and read the latest value a
 * TestSubscriber holds, so the assertions compare plain strings.
 */
package com.torritro.folderfan.presenter.brochure;

import static com.torritro.folderfan.app.ProgramStart.await;
import static com.torritro.folderfan.data.AppGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.presenter.brochure.adapter.DoubleBrochureAdapterItem;
import com.torritro.folderfan.presenter.brochure.adapter.OtherShopAdapterItem;
import com.torritro.folderfan.presenter.brochure.adapter.SingleBrochureAdapterItem;

import androidx.appcompat.app.AppCompatActivity;
import com.torritro.folderfan.api.models.Hotspot;
import com.torritro.folderfan.presenter.brochure.adapter.MapPageAdapterItem;
import com.torritro.folderfan.presenter.brochure.adapter.SimilarBrochuresAdapterItem;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.TestSubscriber;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppApi;
import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class BrochureViewerTest {
  /**
   * Rebuilt by build before every test, so each test starts from its own graph and database.
   */
  private ViewerGraph graph;
  /**
   * Subscriptions of the most recently opened presenter; open replaces the value each time it is
   * called.
   */
  private Disposable bound;

  @Before
  public void build() throws Exception {
    graph = new ViewerGraph();
  }

  @After
  public void close() {
    // Stays null if a test fails before opening a brochure.
    if (bound != null) {
      bound.dispose();
    }
    // Closed after the presenter's subscriptions are disposed, so no live stream is still reading
    // from it.
    graph.database.close();
  }

  /** A brochure opened from a category on its cover, its presenters built as AppComponent builds them. */
  private static final class Opened {
    final ViewerGraph.Viewer viewer;
    final BrochurePresenter activityPresenter;
    final BrochureDetailPresenter presenter;

    /**
     * The intent names the brochure, its first page as "<id>-p1" and the CATEGORY source; the
     * visit statistic asserted later carries that source as "category". The activity comes from
     * buildActivity(...).get(), so it is never taken through its lifecycle.
     */
    Opened(ViewerGraph graph, String brochureId) {
      viewer = graph.new Viewer(Robolectric.buildActivity(AppCompatActivity.class, BrochureViewActivity.launcher.createIntent(
          graph.context, brochureId, brochureId + "-p1", BrochureOpenSource.CATEGORY)).get());
      activityPresenter = viewer.activityPresenter;
      // A fragment for the same brochure and first page; its presenter shares the Viewer's share,
      // cut, clear-state and page-event processors.
      presenter = viewer.presenter(BrochureViewFragment.Companion.newInstance(brochureId, brochureId + "-p1"));
    }
  }

  private Opened open(String brochureId) {
    Opened opened = new Opened(graph, brochureId);
    // Invoking the factory starts the presenter's internal subscriptions, as binding the fragment
    // would; the returned Disposable is what close disposes.
    bound = opened.presenter.getDisposableFactory().invoke();
    return opened;
  }

  /**
   * Turns an item into a comparable string. A single page gives its id. A pair gives
   * "first+second", with "-" for a missing half, so a lone first page in landscape reads
   * "b1-p1+-". Any other item gives its class's simple name, so the items after the last page
   * still show in the list.
   */
  private static String pages(BaseAdapterItem item) {
    if (item instanceof SingleBrochureAdapterItem) {
      return ((SingleBrochureAdapterItem) item).getPage().getId();
    }
    if (item instanceof DoubleBrochureAdapterItem) {
      kotlin.Pair<?, ?> pair = ((DoubleBrochureAdapterItem) item).getPages();
      return name(pair.getFirst()) + "+" + name(pair.getSecond());
    }
    return item.getClass().getSimpleName();
  }

  private static String name(Object page) {
    // The pair is typed with wildcards, hence the cast to Page; a null half prints as "-".
    return page == null ? "-" : ((com.torritro.folderfan.api.models.Page) page).getId();
  }

  /**
   * Waits for at least one emission, then maps only the latest list, since earlier emissions may
   * be partial.
   */
  private static List<String> items(Opened viewer) throws InterruptedException {
    TestSubscriber<List<BaseAdapterItem>> items = await(viewer.presenter.getBrochureItems(), 1);
    return items.values().get(items.valueCount() - 1).stream().map(BrochureViewerTest::pages).collect(Collectors.toList());
  }

  @Test
  public void aBrochureOpensOnItsPagesAndPairsThemInLandscape() throws Exception {
    Opened portrait = open("b1");
    assertEquals("b1-p1", items(portrait).get(0));
    assertEquals(List.of("b1-p1", "b1-p2", "b1-p3", "b1-p4"), items(portrait).subList(0, 4));
    assertEquals(kotlin.TuplesKt.to(1, 4), await(portrait.presenter.getCurrentPageIndexPair(), 1).values().get(0));
    // Opening counts the brochure as visited, which clears its unread mark in the lists.
    assertEquals("b1", graph.database.visitedBrochureDao().findByBrochureId("b1").blockingFirst().getBrochureId());

    // Set before the second open, so that viewer and its fragment are built with landscape
    // resources.
    RuntimeEnvironment.setQualifiers("+land");
    Opened landscape = open("b1");
    // In landscape the first and last pages stand alone and the pages between them are paired:
    // four pages give three items.
    assertEquals(List.of("b1-p1+-", "b1-p2+b1-p3", "b1-p4+-"), items(landscape).subList(0, 3));
  }

  /**
   * Throws if nothing has been emitted yet, so every caller first waits for at least one value.
   */
  private static <T> T last(TestSubscriber<T> subscriber) {
    return subscriber.values().get(subscriber.valueCount() - 1);
  }

  /**
   * Waits until the counter reads (page, 4); the 4 is b1's page count, as the first test shows
   * with (1, 4).
   */
  private static void awaitCounter(TestSubscriber<kotlin.Pair<Integer, Integer>> counter, int page) throws InterruptedException {
    await(() -> last(counter).equals(kotlin.TuplesKt.to(page, 4)));
  }

  @Test
  public void nextPreviousAndJumpMoveTheCounter() throws Exception {
    Opened viewer = open("b1");
    TestSubscriber<kotlin.Pair<Integer, Integer>> counter = await(viewer.presenter.getCurrentPageIndexPair(), 1);
    // A swipe event moves one page forward: 1 of 4 becomes 2 of 4. A fullscreen event then moves
    // back to 1 of 4.
    viewer.presenter.getSwipeEvents().onNext(kotlin.Unit.INSTANCE);
    awaitCounter(counter, 2);
    viewer.presenter.getFullscreenEvents().onNext(kotlin.Unit.INSTANCE);
    awaitCounter(counter, 1);
    // A thumbnail jumps to its page; a settled swipe reports the page in view.
    ((Thumbnail) last(await(viewer.presenter.getThumbnailItems(), 1)).get(2)).selectThumbnail();
    // The thumbnail at index 2 jumps to the third page.
    awaitCounter(counter, 3);
    // The page index is zero-based: reporting index 1 shows page 2 in the counter.
    viewer.presenter.getPageIndexEvents().onNext(1);
    awaitCounter(counter, 2);
  }

  @Test
  public void previousAfterNextOnTheLastItemGoesBackOne() throws Exception {
    Opened viewer = open("b1");
    // size counts every item, including those after the last page, so the loop reaches the very
    // end of the list.
    int size = items(viewer).size();
    TestSubscriber<kotlin.Pair<Integer, Boolean>> index = await(viewer.presenter.getCurrentPageIndexFlowable(), 1);
    // In fullscreen the next button stays visible on the last item, so it can be pressed there once more.
    for (int i = 0; i < size; i++) {
      viewer.presenter.getSwipeEvents().onNext(kotlin.Unit.INSTANCE);
    }
    // Starting from index 0, size swipes would pass the end. Waiting for size - 1 shows the index
    // stops at the last item, and the single previous step then lands on size - 2.
    await(() -> last(index).getFirst() == size - 1);
    viewer.presenter.getFullscreenEvents().onNext(kotlin.Unit.INSTANCE);
    assertEquals(size - 2, (int) last(index).getFirst());
  }

  @Test
  public void theFavouriteTogglesAndIsKept() throws Exception {
    Opened viewer = open("b1");
    // Subscribed before the first tap so both toggles' flags are recorded, giving one value per
    // tap.
    TestSubscriber<Boolean> added = viewer.presenter.getFavouriteFlags().test();
    TestSubscriber<Boolean> favourite = await(viewer.presenter.getBrochureFavourite(), 1);
    viewer.presenter.getFavouriteEvents().onNext(kotlin.Unit.INSTANCE);
    await(() -> added.valueCount() == 1 && last(favourite));
    assertTrue(added.values().get(0));
    // Favouriting a brochure stores its shop's id, here s1, in the favourites store.
    assertEquals(List.of("s1"), graph.favourites.get().getFavouriteShopIds().blockingFirst());

    viewer.presenter.getFavouriteEvents().onNext(kotlin.Unit.INSTANCE);
    // The second tap removes the favourite: the flag is false and the brochure's favourite stream
    // ends false.
    await(() -> added.valueCount() == 2 && !last(favourite));
    assertFalse(added.values().get(1));
  }

  @Test
  public void shareWritesAnImageAndCutKeepsAClip() throws Exception {
    Opened viewer = open("b1");
    BrochurePresenter activity = viewer.activityPresenter;
    TestSubscriber<List<BaseAdapterItem>> items = await(viewer.presenter.getBrochureItems(), 1);
    // Both the activity presenter's own subscriptions and the cut-file handler go into one
    // CompositeDisposable, so a single dispose at the end releases them.
    CompositeDisposable activityBound = new CompositeDisposable(activity.getDisposablesProvider().invoke(),
        // As BrochureViewActivity does: a cut page goes to the clipboard's folder.
        activity.getCutImageFiles().subscribe(file -> activity.cropImage(file, new File(graph.context.getFilesDir(), "clipboard"), "b1")));
    // Registered before the share request so the image written through the media store can be read
    // back by its Uri.
    MediaStoreStandIn media = MediaStoreStandIn.register();
    io.reactivex.observers.TestObserver<ShareDetailsWithImage> shared = activity.getShareImages().test();
    activity.requestShare();
    await(() -> shared.valueCount() == 1);
    assertEquals("https://www.brochure-app.example/folders/b1", shared.values().get(0).getShareDetails().getShareUrl());
    // The share carries the brochure's web link and a content Uri whose file must be non-empty,
    // which proves the page image was actually written.
    assertTrue(media.file(android.net.Uri.parse(shared.values().get(0).getImagePath())).length() > 0);

    activity.requestCut();
    // Subscribed after requestCut; writing the clip is asynchronous, so the test waits for a
    // non-empty list before checking its brochure id and that its file exists.
    TestSubscriber<List<com.torritro.folderfan.db.ClipboardElementEntity>> clips = graph.database.clipboardDao().getAll().test();
    await(() -> clips.valueCount() > 0 && !last(clips).isEmpty());
    assertEquals("b1", last(clips).get(0).getBrochureId());
    assertTrue(last(clips).get(0).getClipPath().exists());
    activityBound.dispose();
  }

  @Test
  public void afterTheLastPageComeTheShopsNearTheLocationOrTheSimilarBrochures() throws Exception {
    // Versmarkt (b1) shows its shops after the last page, nearest to the saved address first.
    graph.preferences.get().setAddress(new LocationAddress(51.2194, 4.4025, "Antwerpen", null, null, "2000"));
    // Each open replaces bound, so only the latest opened viewer's subscriptions are disposed in
    // close.
    List<BaseAdapterItem> pages = last(await(open("b1").presenter.getBrochureItems(), 1));
    MapPageAdapterItem map = (MapPageAdapterItem) pages.get(pages.size() - 1);
    List<BaseAdapterItem> rows = map.getItems().blockingFirst();
    // The map item's rows are sorted by distance from the saved address, so the first shop row is
    // the nearest one.
    OtherShopAdapterItem nearest = (OtherShopAdapterItem) rows.stream().filter(row -> row instanceof OtherShopAdapterItem).findFirst().get();
    assertEquals("Meir 40", nearest.getAddress());
    // Its Brussels shop follows, some 41 km away.
    assertEquals(41, Math.round(((OtherShopAdapterItem) rows.get(rows.indexOf(nearest) + 1)).getRoute()));

    // Bouwhuis (b2) shows the brochures of its categories, and a tap opens one.
    Opened viewer = open("b2");
    List<BaseAdapterItem> items = last(await(viewer.presenter.getBrochureItems(), 1));
    SimilarBrochuresAdapterItem similar = (SimilarBrochuresAdapterItem) items.get(items.size() - 1);
    // Subscribed before the click so the brochure it opens is captured.
    TestSubscriber<com.torritro.folderfan.api.models.Brochure> opened = viewer.presenter.getBrochures().test();
    List<BaseAdapterItem> brochures = similar.getItems().blockingFirst();
    ((com.torritro.folderfan.presenter.brochure.adapter.SimilarBrochureAdapterItem) brochures.get(1)).onBrochureClick().subscribe();
    // The similar-brochures list holds three items, and the one at index 1 opens b5.
    assertEquals(brochures.size() - 1, 2);
    assertEquals("b5", opened.values().get(0).getId());
  }

  /**
   * Reads every entry the server has received, keeps those of the given kind and renders each as
   * "brochure_id body-json". The deeplink below matches as "b1 {\"payload\":\"h1\"}".
   */
  private static List<String> statistics(String kind) {
    return java.util.stream.StreamSupport.stream(AppApi.get().statistics().spliterator(), false)
        .map(entry -> entry.getAsJsonObject())
        .filter(entry -> entry.get("kind").getAsString().equals(kind))
        .map(entry -> entry.get("brochure_id").getAsString() + " " + entry.getAsJsonObject("body"))
        .collect(Collectors.toList());
  }

  @Test
  public void theVisitAHotspotClickAndThePageTimesReachTheServer() throws Exception {
    Opened viewer = open("b1");
    // The visit is sent when the viewer opens, tagged with the CATEGORY source from the intent.
    await(() -> statistics("visits").stream().anyMatch(visit -> visit.startsWith("b1 ") && visit.contains("\"source\":\"category\"")));
    // A hotspot tapped on the first page: the fragment counts the click when it opens the link.
    SingleBrochureAdapterItem page = (SingleBrochureAdapterItem) last(await(viewer.presenter.getBrochureItems(), 1)).get(0);
    TestSubscriber<Hotspot> opened = viewer.presenter.getHotspots().test();
    viewer.presenter.getHotspotTaps().test();
    // Selecting the page's first hotspot makes the presenter emit it on getHotspots, which is
    // where the test reads its id.
    page.getHotspotSelectedSubscriber().onNext(page.getPage().getHotspots().get(0));
    // The fragment reports the click as a (brochure id, hotspot id) pair; the presenter turns it
    // into a deeplinks statistic.
    viewer.presenter.getHotspotClicked().onNext(kotlin.TuplesKt.to("b1", opened.values().get(0).getId()));
    await(() -> statistics("deeplinks").contains("b1 {\"payload\":\"h1\"}"));
    // Back from the link, the time spent there is sent too.
    int before = AppApi.get().statistics().size();
    viewer.presenter.getClearStateEvents().onNext(kotlin.Unit.INSTANCE);
    await(() -> java.util.stream.StreamSupport.stream(AppApi.get().statistics().spliterator(), false).skip(before)
        .anyMatch(entry -> entry.toString().matches(".*deeplink_time.*\"h1\".*")));

    // Leaving the viewer sends the time the first page was shown.
    viewer.presenter.getBrochureOpenEvents().onNext(kotlin.Unit.INSTANCE);
    // The page times name the pages shown, so the first page's id must appear among them.
    await(() -> statistics("page_times").stream().anyMatch(times -> times.startsWith("b1 ") && times.contains("\"b1-p1\"")));
  }
}
