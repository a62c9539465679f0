/*
 * Checks that the drawer presenter built from AppGraph emits its fixed section items first, then
 * the same list with the server's categories inserted after the categories entry, ordered by
 * locally stored visit counts. Visits are written straight into the CategoryVisit DAO over the
 * graph's database, and the presenter receives that DAO through a lambda provider. A later change
 * in visit counts must cause a new emission with a new order, which the test waits for by polling
 * the subscriber.
 */
package com.torritro.folderfan.data;

import static com.torritro.folderfan.app.ProgramStart.await;
import static com.torritro.folderfan.data.AppGraph.await;
import static org.junit.Assert.assertEquals;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.common.drawer.CategoryDrawerItem;
import com.torritro.folderfan.common.drawer.DrawerItem;
import com.torritro.folderfan.common.drawer.HeaderDrawerItem;
import com.torritro.folderfan.db.CategoryVisitDao;
import com.torritro.folderfan.db.CategoryVisitDaoFactory;
import com.torritro.folderfan.db.CategoryVisitEntity;
import com.torritro.folderfan.drawer.DrawerPresenterFactory;
import com.torritro.folderfan.drawer.DrawerPresenter;
import com.torritro.promopromo.R;

import io.reactivex.subscribers.TestSubscriber;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
  /**
   * Built in the constructor; JUnit creates a new instance for every test method, so each test
   * still gets its own graph.
   */
  private final AppGraph app;

  public DrawerTest() throws Exception {
    app = new AppGraph();
  }

  @After
  public void close() {
    app.database.close();
  }

  /**
   * Maps items to strings: a category item gives its id, the header gives "header", and any other
   * item is cast to DrawerItem and gives its item id. Any other type would throw a
   * ClassCastException here.
   */
  private static String describe(BaseAdapterItem item) {
    if (item instanceof CategoryDrawerItem) {
      return ((CategoryDrawerItem) item).getCategoryId();
    }
    return item instanceof HeaderDrawerItem ? "header" : String.valueOf(((DrawerItem) item).getItemId());
  }

  @Test
  public void drawerListsTheSectionsWithTheCategoriesByVisitsAfterCategories() throws Exception {
    CategoryVisitDao visits = CategoryVisitDaoFactory.create(app.databaseModule, () -> app.database).get();
    // c3 is given 5 visits and c1 is given 2; c2 and c4 have no row at all.
    visits.insert(new CategoryVisitEntity("c3", 5));
    visits.insert(new CategoryVisitEntity("c1", 2));
    // AppComponent's MainPresenter_Factory: (categories, schedulers, category visits, subscriptions, preferences).
    DrawerPresenter presenter = DrawerPresenterFactory.create(app.categories, app.schedulers, () -> visits,
        app.shopSubscriptions, app.preferences).get();
    // Two emissions are expected: the sections alone, then the sections with the categories added.
    TestSubscriber<List<BaseAdapterItem>> items = await(presenter.getDrawerItems(), 2);
    String offers = String.valueOf(R.id.action_offers);
    String categories = String.valueOf(R.id.action_categories);
    assertEquals(List.of("header", offers, String.valueOf(R.id.action_favorites), String.valueOf(R.id.action_clipboard),
        String.valueOf(R.id.action_my_lists), String.valueOf(R.id.action_location), String.valueOf(R.id.action_map), categories,
        String.valueOf(R.id.action_notifications), String.valueOf(R.id.action_newsletter), String.valueOf(R.id.action_start_screen),
        String.valueOf(R.id.action_advertise_here), String.valueOf(R.id.action_suggestions),
        String.valueOf(R.id.action_share_app), String.valueOf(R.id.action_disclaimer)),
        items.values().get(0).stream().map(DrawerTest::describe).collect(Collectors.toList()));
    List<String> withCategories = items.values().get(1).stream().map(DrawerTest::describe).collect(Collectors.toList());
    // The categories start one position after the categories entry.
    int at = withCategories.indexOf(categories) + 1;
    // Most visited first; unvisited ones after, in the server's order.
    assertEquals(List.of("c3", "c1", "c2", "c4"), withCategories.subList(at, at + 4));
    // The second list differs from the first only by the four inserted categories.
    assertEquals(items.values().get(0).size() + 4, withCategories.size());

    // A counted visit re-sorts the drawer.
    visits.insert(new CategoryVisitEntity("c4", 0));
    for (int i = 0; i < 6; i++) {
      visits.incrementVisitCount("c4");
    }
    // Checks the newest emission each time, since several lists may arrive before the new order
    // shows up.
    await(() -> {
      List<BaseAdapterItem> last = items.values().get(items.valueCount() - 1);
      return describe(last.get(at)).equals("c4");
    });
  }
}
