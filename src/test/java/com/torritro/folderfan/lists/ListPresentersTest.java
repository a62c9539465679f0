/*
 * Builds each list presenter through its generated factory on a fresh ListGraph, subscribes test
 * subscribers to its streams, and waits on the main looper until the expected lists arrive. Items
 * are reduced to short labels by describe, so whole lists compare as string lists. Expected orders
 * go through onGrid, which runs plain labels through the same GridArranger as the presenters, so
 * the tests need not restate the grid's padding and transposition. Every subscription joins one
 * CompositeDisposable, disposed in @After before the database closes.
 */
package com.torritro.folderfan.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.adapters.BrochureAdapterItem;
import com.torritro.folderfan.adapters.BrochuresPresenter;
import com.torritro.folderfan.adapters.BrochuresPresenterFactory;
import com.torritro.folderfan.categories.CategoryListPresenterFactory;
import com.torritro.folderfan.categories.CategoryListPresenter;
import com.torritro.folderfan.category.adapter.CategoryItem;
import com.torritro.folderfan.category.adapter.StaticCategoryItem;
import com.torritro.folderfan.common.list.EmptyItem;
import com.torritro.folderfan.db.CategoryVisitEntity;
import com.torritro.folderfan.db.FavoriteShopEntity;
import com.torritro.folderfan.db.VisitedBrochure;
import com.torritro.folderfan.favourites.FavouriteShopAdapterItem;
import com.torritro.folderfan.favourites.FavouriteShopsPresenter;
import com.torritro.folderfan.favourites.ShopsPresenterFactory;
import com.torritro.folderfan.favourites.TitleAdapterItem;
import com.torritro.folderfan.presenter.search.SearchPresenter;
import com.torritro.folderfan.presenter.search.SearchPresenterFactory;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list screens' presenters, built with the tree's factories as AppComponent builds them. */
@RunWith(RobolectricTestRunner.class)
public class ListPresentersTest {
  private final ListGraph app;

  /**
   * JUnit builds a new instance for each test, so each test gets its own graph and database.
   */
  public ListPresentersTest() throws Exception {
    app = new ListGraph();
  }

  /** What a test subscribes; disposed before the database closes, so no chain outlives its test. */
  private final CompositeDisposable subscriptions = new CompositeDisposable();

  @After
  public void close() {
    // Disposing first stops every chain before the database it reads is closed.
    subscriptions.dispose();
    app.database.close();
  }

  private <T> TestSubscriber<T> test(Flowable<T> flowable) {
    // test() subscribes at once, so values emitted from now on are recorded.
    TestSubscriber<T> subscriber = flowable.test();
    subscriptions.add(subscriber);
    return subscriber;
  }

  /** Runs the main looper, its clock going along, until the condition holds. */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    // At most 1000 rounds: the real sleep lets work on other threads finish, and idleFor runs
    // main-thread work with its clock moved on by 10 ms, about ten seconds in all.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    // The final check makes a timeout fail with "timed out" instead of going on with stale values.
    assertTrue("timed out", condition.getAsBoolean());
  }

  private static <T> T last(TestSubscriber<T> subscriber) {
    // Throws IndexOutOfBoundsException when nothing was emitted, so callers wait for a value
    // first.
    return subscriber.values().get(subscriber.valueCount() - 1);
  }

  private static String describe(BaseAdapterItem item) {
    if (item instanceof BrochureAdapterItem) {
      return ((BrochureAdapterItem) item).getBrochure().getId();
    } else if (item instanceof StaticCategoryItem) {
      return ((StaticCategoryItem) item).getSceneType().name();
    } else if (item instanceof CategoryItem) {
      return ((CategoryItem) item).getCategory().getId();
    } else if (item instanceof FavouriteShopAdapterItem) {
      FavouriteShopAdapterItem shop = (FavouriteShopAdapterItem) item;
      // A trailing star marks a selected shop, so "s6*" is shop s6 ticked.
      return shop.getShop().getId() + (shop.isSelected() ? "*" : "");
    } else if (item instanceof TitleAdapterItem) {
      return "title";
    }
    // EmptyItem gives back its text, which is how onGrid's labels come through; every other item
    // reads "-".
    return item instanceof EmptyItem ? ((EmptyItem) item).getText() : "-";
  }

  private static List<String> describe(List<BaseAdapterItem> items) {
    return items.stream().map(ListPresentersTest::describe).collect(Collectors.toList());
  }

  /** The labels in the order the horizontal grid shows them (GridArranger pads and transposes). */
  private List<String> onGrid(String... labels) {
    // Each label becomes an EmptyItem, so the arranger's padding and order can be read back
    // through describe.
    List<BaseAdapterItem> items = Stream.of(labels).map(label -> new EmptyItem(label, 0, 0, 0, 0, 0)).collect(Collectors.toList());
    return describe(app.gridArranger.get().arrangeForGrid(items));
  }

  private BrochureAdapterItem brochure(List<BaseAdapterItem> items, String id) {
    // findFirst().get() throws NoSuchElementException when no item has that id, failing the test.
    return (BrochureAdapterItem) items.stream().filter(item -> describe(item).equals(id)).findFirst().get();
  }

  @Test
  public void newBrochuresPageMarkUnreadAndHoldBackARegionalBrochureWithoutLocation() throws Exception {
    // b2 is recorded as visited before the presenter exists, which drives its unread band to false
    // below.
    app.visitedBrochures.get().insert(new VisitedBrochure(0, "b2"));
    // AppComponent's BrochuresPresenter_Factory(brochures, schedulers, brochure visits, date formatter,
    // preferences, grid spacing, resource helper = Cyrifen tracker, MainActivity's "no brochures" title).
    BrochuresPresenter presenter = BrochuresPresenterFactory.create(app.brochures, app.schedulers, app.visitedBrochures,
        app.dateFormatter, app.preferences, app.gridArranger, app.cyrifen, () -> () -> "none").get();
    // As OffersFragment joins it: the list, and the next page asked for once a load-more offset is set.
    TestSubscriber<List<BaseAdapterItem>> lists = test(presenter.getBrochuresList());
    // Whenever the load-more signal allows more data, the page at its offset is asked for.
    subscriptions.add(presenter.getMoreBrochureConnectable().subscribe(loader -> {
      if (loader.isCanLoadMoreData()) {
        presenter.emitVisitedPage(loader.getOffset());
      }
    }));
    // Connecting only after the subscriber above is in place means no load-more signal is emitted
    // unseen.
    subscriptions.add(presenter.getMoreBrochureConnectable().connect());
    await(() -> lists.valueCount() == 1);
    // The newest eight (b4 is the regional one), padded to two grid pages of six.
    assertEquals(onGrid("b1", "b2", "b3", "b4", "b5", "b6", "b8", "b9", "-", "-", "-", "-"), describe(last(lists)));

    // The next page adds b10 and b11, filling two of the four padding slots.
    presenter.loadNextPage();
    await(() -> lists.valueCount() > 0 && describe(last(lists)).contains("b11"));
    assertEquals(onGrid("b1", "b2", "b3", "b4", "b5", "b6", "b8", "b9", "b10", "b11", "-", "-"), describe(last(lists)));

    // The unread band: shown until the brochure's visit is found.
    TestObserver<Boolean> read = brochure(last(lists), "b2").isUnreadMarkVisible().test();
    subscriptions.add(read);
    TestObserver<Boolean> unread = brochure(last(lists), "b3").isUnreadMarkVisible().test();
    subscriptions.add(unread);
    // b2's band first shows, then hides once its visit is found, giving exactly two values; b3 has
    // no visit and stays at true.
    await(() -> read.valueCount() == 2);
    read.assertValues(true, false);
    unread.assertValues(true);

    // Taps: without a location the regional brochure asks for one, the others open and are counted.
    TestSubscriber<String> held = test(presenter.getBrochureSelections().map(b -> b.getId()));
    TestSubscriber<String> opened = test(presenter.getOpenBrochures().map(b -> b.getId()));
    for (String id : List.of("b4", "b5")) {
      BrochureAdapterItem item = brochure(last(lists), id);
      // Pushing the brochure into its click subject is what a tap does; b4 is held back to ask for
      // a location, and b5 opens.
      item.getClickEvent().onNext(item.getBrochure());
    }
    await(() -> opened.valueCount() == 1);
    held.assertValues("b4");
    opened.assertValues("b5");
    // Only the brochure that opened is counted, so the count is 1.
    assertEquals(1, app.preferences.get().getBrochureClickCount());
  }

  @Test
  public void categoryGridPutsFavouritesSecondWhenThereAreSomeAndCategoriesByVisits() throws Exception {
    // Visits 3 for c4 and 1 for c2 put them first in that order, ahead of c1 and c3, which have
    // none.
    app.categoryVisits.get().insert(new CategoryVisitEntity("c4", 3));
    app.categoryVisits.get().insert(new CategoryVisitEntity("c2", 1));
    // AppComponent's CategoriesPresenter_Factory(categories, brochures, favourites, schedulers,
    // resources, category visits, grid spacing).
    CategoryListPresenter presenter = CategoryListPresenterFactory.create(app.categories, app.brochures, app.favourites,
        app.schedulers, app.context::getResources, app.categoryVisits, app.gridArranger).get();
    TestSubscriber<List<BaseAdapterItem>> tiles = test(presenter.getAdapterItems());
    await(() -> tiles.valueCount() == 1);
    assertEquals(onGrid("NEW_OFFERS", "c4", "c2", "c1", "c3", "FAVORITES"), describe(last(tiles)));

    // Saving a favourite makes the presenter emit again, with FAVORITES moved from last to second
    // place.
    app.shopDao.get().insert(new FavoriteShopEntity("s2"));
    await(() -> tiles.valueCount() == 2);
    assertEquals(onGrid("NEW_OFFERS", "FAVORITES", "c4", "c2", "c1", "c3"), describe(last(tiles)));
  }

  private FavouriteShopsPresenter favourites() {
    // AppComponent's FavouritesPresenter_Factory(favourites, viewer preferences, schedulers, brochure
    // visits, preferences, context, date formatter, grid spacing).
    return ShopsPresenterFactory.create(app.favourites, app.seenBrochures, app.schedulers, app.visitedBrochures,
        app.preferences, app.contextProvider, app.dateFormatter, app.gridArranger).get();
  }

  @Test
  public void favouritesWithoutAnyShowTheShopPickerAndSaveTheTickedShops() throws Exception {
    FavouriteShopsPresenter presenter = favourites();
    subscriptions.add(presenter.bind());
    // With no favourite shops saved, the content is the shop picker: a title row, then shops s1 to
    // s3.
    TestSubscriber<List<BaseAdapterItem>> lists = test(presenter.getDistinctBrochures());
    TestSubscriber<FavouriteShopsPresenter.ContentType> content = test(presenter.getContentType());
    await(() -> lists.valueCount() > 0 && describe(last(lists)).contains("title"));
    content.assertValues(FavouriteShopsPresenter.ContentType.SHOPS);
    assertEquals(List.of("title", "s1", "s2", "s3"), describe(last(lists)));

    // Ticking a shop, as ShopViewHolder does, enables saving; saving keeps it and shows its brochures.
    TestSubscriber<Boolean> canSave = test(presenter.getHasSelection());
    // Index 2 is s2, since the title row is first.
    FavouriteShopAdapterItem shop = (FavouriteShopAdapterItem) last(lists).get(2);
    shop.setSelected(true);
    // Setting the flag alone is not seen; pushing the item into its selection subject is what
    // updates canSave.
    shop.getSelectionChanges().onNext(shop);
    await(() -> canSave.valueCount() == 2);
    canSave.assertValues(false, true);
    // Saving stores the ticked shop, switches the content type and replaces the picker with s2's
    // single brochure, padded to one grid page.
    presenter.saveFavourites();
    await(() -> content.valueCount() == 2);
    assertEquals("s2", app.shopDao.get().getAll().get(0).getShopId());
    assertEquals(onGrid("b2", "-", "-", "-", "-", "-"), describe(last(lists)));
  }

  @Test
  public void searchSuggestsFindsAndTogglesAFavouriteShop() throws Exception {
    // AppComponent's SearchPresenter_Factory(resources, search, brochure visits, schedulers,
    // favourites, preferences, grid spacing).
    SearchPresenter presenter = SearchPresenterFactory.create(app.context::getResources, app.search, app.visitedBrochures,
        app.schedulers, app.favourites, app.preferences, app.gridArranger).get();
    subscriptions.add(presenter.subscribe());
    TestSubscriber<List<String>> suggestions = test(presenter.getSuggestionsFlowable());
    // A query of "b" gives shop names holding it, then search terms starting with it.
    presenter.getQueryChangedProcessor().onNext("b");
    await(() -> suggestions.valueCount() == 1);
    // Shop names holding the text first, then the search terms that start with it.
    suggestions.assertValues(List.of("Bouwhuis", "Drogisterij Lindeboom", "Bakkerij Zonneveld", "boeken", "bouwblokken"));

    // Shops with brochures show through their brochures; a shop without any shows with its heart.
    TestSubscriber<List<BaseAdapterItem>> results = test(presenter.getSearchAdapterItemsFlowable());
    TestSubscriber<String> title = test(presenter.getSearchResultsTextFlowable());
    presenter.search("bakkerij");
    // "bakkerij" matches one shop that has no brochures, so it shows as a shop item, and the title
    // counts one result.
    await(() -> results.valueCount() == 1 && title.valueCount() == 1);
    assertEquals(onGrid("s6"), describe(last(results)));
    title.assertValues("1 results for \"bakkerij\"");

    FavouriteShopAdapterItem shop = (FavouriteShopAdapterItem) last(results).get(0);
    // Pushing the shop into its selection subject toggles its heart: it is saved as a favourite
    // and shows selected.
    shop.getSelectionChanges().onNext(shop);
    await(() -> results.valueCount() == 2);
    assertEquals(onGrid("s6*"), describe(last(results)));
    assertEquals("s6", app.shopDao.get().getAll().get(0).getShopId());

    // "tuin" matches brochure b2, so the results turn into a brochure list.
    presenter.search("tuin");
    await(() -> results.valueCount() == 3);
    assertEquals(onGrid("b2"), describe(last(results)));
  }
}
