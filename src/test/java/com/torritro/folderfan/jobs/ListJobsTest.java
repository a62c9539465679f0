/*
 * Runs the list jobs through Robolectric from the first start. startOn picks a start screen, list
 * waits for a section fragment's RecyclerView, and row, covers and opened read the children laid
 * out on screen. The requests reaching StandInServer are counted by path, and a count taken before
 * the launch serves as the baseline, so a test checks only its own requests. opened taps each
 * cover and reads the brochure id from the intent the app started, which ties what a grid shows to
 * what it opens. Each test ends with ProgramStart.close.
 */
package com.torritro.folderfan.jobs;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.folderfan.adapters.OffersFragment;
import com.torritro.folderfan.app.ProgramStart;
import com.torritro.folderfan.categories.CategoriesFragment;
import com.torritro.folderfan.categories.CategoryFragment;
import com.torritro.folderfan.fragments.favourites.FavouritesFragment;
import com.torritro.folderfan.presenter.search.SearchActivity;
import com.torritro.folderfan.presenter.settings.location.LocationActivity;
import com.torritro.promopromo.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The list jobs (A4-A7) from the program's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class ListJobsTest {
  @After
  public void leaveTheProgram() {
    ProgramStart.close();
  }

  /**
   * Robolectric records the activity intents started through the application here; opened and the
   * search test take them from this queue.
   */
  private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

  /** The first start, the start screen chosen. */
  private static MainActivity startOn(int startScreen) throws Exception {
    // The picker is the first activity; tapping the chosen radio id before continue makes the main
    // screen open on that section.
    ProgramStart.launch();
    Activity picker = ProgramStart.next();
    picker.findViewById(startScreen).performClick();
    picker.findViewById(R.id.button_continue).performClick();
    return (MainActivity) ProgramStart.next();
  }

  /** The section's list once the section is on screen. */
  private static RecyclerView list(MainActivity main, Class<? extends Fragment> section) throws InterruptedException {
    // Both the type and the view are checked, because the fragment is in the container before its
    // view is created and requireView would throw then.
    await(() -> section.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content))
        && main.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
    return main.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(ViewIds.recycler_view);
  }

  /** The list's row showing the text, if one does. */
  private static View find(RecyclerView list, String text) {
    // The first row in child order wins, and it must contain the text as a whole allTexts entry.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (ProgramStart.allTexts(list.getChildAt(i)).contains(text)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /** The list's row showing the text, once it shows. */
  private static View row(RecyclerView list, String text) throws InterruptedException {
    // find runs again after the wait, because await returns only whether the condition held.
    await(() -> find(list, text) != null);
    return find(list, text);
  }

  /** The brochure covers of a grid, row by row as on screen. */
  private static List<View> covers(RecyclerView list) {
    // Only children holding a brochure cover are kept, so other rows drop out.
    List<View> covers = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i).findViewById(ViewIds.brochure_view) != null) {
        covers.add(list.getChildAt(i));
      }
    }
    // Sorting by top and then left puts the covers in reading order whatever the child order is.
    // In a three-wide grid the first screen reads b1 b2 b3, then b4 b5 b6.
    covers.sort(Comparator.comparingInt(View::getTop).thenComparingInt(View::getLeft));
    return covers;
  }

  /** The brochures the grid shows, row by row, by what a tap on each opens in the viewer. */
  private List<String> opened(RecyclerView list) {
    List<String> ids = new ArrayList<>();
    for (View cover : covers(list)) {
      // Each click is followed by idling the main looper, so any work the click posted runs and
      // starts the viewer. getNextStartedActivity removes that intent from the queue.
      cover.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Intent viewer = app.getNextStartedActivity();
      // A cover that starts nothing, such as one that shows a dialog instead, adds null, so each
      // position in the list still matches a cover.
      ids.add(viewer == null ? null : viewer.getStringExtra("meta/xtra-brochure-id"));
    }
    return ids;
  }

  /** The cover's unread band, drawn a moment (on the main looper's clock) after its image is in. */
  private static boolean unread(View cover) {
    // Advancing the main looper clock by 10 ms lets the posted band be drawn; the band is the
    // foreground of parent_cover, which is null while the band is absent.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    return cover.findViewById(ViewIds.parent_cover).getForeground() != null;
  }

  /**
   * Pulls the horizontal list sideways past its start, as a finger pulls to refresh, then ends the
   * spinner's animation (Robolectric runs view animations without the view's own end callback).
   */
  private static void pull(View content, SwipeRefreshLayout refresh) throws Exception {
    // Each step is {action, x}: down at x 10, moves to 100 and then 700, and up at 700, all at y
    // 100 with zero times. This gives a sideways drag of 690 px.
    for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
      content.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], 100, 0));
    }
    // onAnimationEnd is protected on View, so it is called through reflection on every child of
    // the refresh layout, its spinner included.
    Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
    animationEnd.setAccessible(true);
    for (int i = 0; i < refresh.getChildCount(); i++) {
      animationEnd.invoke(refresh.getChildAt(i));
    }
  }

  @Test
  public void newBrochuresPageRefreshAndOpenInTheViewerOrAskForALocation() throws Exception {
    // StandInServer.start hands back the running server. The size of pages, read before the
    // launch, marks how many recent-category requests came earlier.
    StandInServer server = StandInServer.start();
    List<StandInServer.Request> pages = server.received("/api/v3/categories/recent");
    MainActivity main = startOn(R.id.radio_new_brochures);
    RecyclerView list = list(main, OffersFragment.class);
    // Pages 0 and 1 of v3/categories/recent (eight brochures a page), the second asked for by the
    // list's scroll listener, fill the grid; its first screen: b1 b2 b3 / b4 b5 b6, each with its unread band.
    await(() -> covers(list).size() == 6 && covers(list).stream().allMatch(ListJobsTest::unread)
        && server.received("/api/v3/categories/recent").size() == pages.size() + 2);
    // The two requests right after the baseline must ask for page "0" and then page "1", in that
    // order.
    List<StandInServer.Request> asked = server.received("/api/v3/categories/recent").subList(pages.size(), pages.size() + 2);
    assertEquals(List.of("0", "1"), List.of(asked.get(0).param("page"), asked.get(1).param("page")));
    SwipeRefreshLayout refresh = main.findViewById(ViewIds.refresh_layout);
    // The drag goes to the content, and the refresh layout inside it takes it as a pull.
    pull(main.findViewById(R.id.content), refresh);
    // Exactly one more request (page 0 again), and the spinner has stopped, before the list is
    // scrolled.
    await(() -> server.received("/api/v3/categories/recent").size() == pages.size() + 3 && !refresh.isRefreshing());
    // After the refresh (page 0 again), a swipe along the list asks for page 1: its brochures show again.
    list.scrollBy(list.getWidth(), 0);
    // Polling opened also taps the covers and drains their viewer intents, so no intent is left
    // queued for the tap below.
    await(() -> server.received("/api/v3/categories/recent").size() == pages.size() + 4 && opened(list).containsAll(List.of("b10", "b11")));
    // Index pages.size() + 3 is the fourth request after the baseline: the one the swipe asked
    // for.
    assertEquals("1", server.received("/api/v3/categories/recent").get(pages.size() + 3).param("page"));
    // Scrolling back puts b1 first again, so the cover indexes used below refer to the first
    // screen.
    list.scrollBy(-list.getWidth(), 0);

    covers(list).get(0).performClick();
    // next returns the viewer the tap started; it shows page 1 of b1's four pages.
    AppCompatActivity viewer = (AppCompatActivity) ProgramStart.next();
    await(() -> "1/4".contentEquals(viewer.<TextView>findViewById(ViewIds.page_counter).getText()));
    assertEquals("Weekaanbiedingen", viewer.getSupportActionBar().getTitle().toString());
    // covers is read again on each poll, because the views may be rebound. Only the read brochure
    // loses its band, while b2 keeps its own.
    await(() -> !unread(covers(list).get(0)) && unread(covers(list).get(1)));

    // The regional brochure (b4), with no location chosen, asks for one first.
    covers(list).get(3).performClick();
    // The regional cover opens a dialog instead of the viewer; its positive button leads to the
    // location screen.
    await(() -> ShadowDialog.getLatestDialog() != null);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(ProgramStart.next() instanceof LocationActivity);
  }

  @Test
  public void aCategoryShowsItsBrochuresAndItsVisitPutsItFirst() throws Exception {
    MainActivity main = startOn(R.id.radio_categories);
    // Tapping the category's row in the categories list replaces the section with that category's
    // CategoryFragment.
    row(list(main, CategoriesFragment.class), "Vrije tijd").performClick();
    RecyclerView list = list(main, CategoryFragment.class);
    await(() -> covers(list).size() == 3);
    assertEquals("Vrije tijd", main.getSupportActionBar().getTitle().toString());
    // opened reports the ids in reading order, so this checks both which brochures show and their
    // order.
    assertEquals(List.of("b2", "b5", "b6"), opened(list));
    // The visit counted, the drawer lists the category first.
    List<String> drawer = new ArrayList<>();
    // The drawer texts are collected again on each poll until the visited category sits right
    // after the Categories heading; clearing first keeps each poll's list its own.
    await(() -> {
      drawer.clear();
      drawer.addAll(ProgramStart.allTexts(main.findViewById(R.id.drawer_items)));
      return drawer.indexOf("\tVrije tijd") == drawer.indexOf("Categories") + 1;
    });
    // The category entries lie between the Categories and Notifications headings, and the other
    // categories keep their order behind the visited one.
    assertEquals(List.of("\tVrije tijd", "\tSupermarkten", "\tDoe-het-zelf", "\tVerzorging"),
        drawer.subList(drawer.indexOf("Categories") + 1, drawer.indexOf("Notifications")));
  }

  @Test
  public void favouriteShopsAreTickedAndSavedThenShowTheirBrochuresInTheChosenOrder() throws Exception {
    MainActivity main = startOn(R.id.radio_categories);
    // The drawer items are a RecyclerView, so row can search and tap them like any list.
    row(main.findViewById(R.id.drawer_items), "Favourite shops").performClick();
    RecyclerView list = list(main, FavouritesFragment.class);
    // Both pages of v3/shops (three shops each); the two last ticked are on the second.
    for (String shop : List.of("Bouwhuis", "Speelgoedland", "Mediahal")) {
      row(list, shop).findViewById(ViewIds.favourite_button).performClick();
    }
    // Saving the ticked shops makes the section show their brochures.
    shadowOf(main).clickMenuItem(R.id.action_save);
    await(() -> covers(list).size() == 3);
    // Newest first, as the server sends them.
    assertEquals(List.of("b2", "b5", "b6"), opened(list));

    // Choosing the alphabetical order in settings and going back re-sorts the same list by
    // brochure title.
    shadowOf(main).clickMenuItem(R.id.action_settings);
    Activity settings = ProgramStart.next();
    settings.findViewById(R.id.radio_alfabet).performClick();
    settings.onBackPressed();
    // Boeken en muziek, Speelgoedfestival, Tuinseizoen.
    await(() -> opened(list).equals(List.of("b6", "b5", "b2")));
  }

  /** The search the system hands the searchable activity when the user submits a query. */
  private static Intent submitted(String query) {
    // Built the way the system delivers a submitted query: ACTION_SEARCH with the query in
    // SearchManager.QUERY.
    return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
  }

  @Test
  public void searchSuggestsAndFindsAShopToFavourAndABrochureToOpen() throws Exception {
    MainActivity main = startOn(R.id.radio_categories);
    list(main, CategoriesFragment.class);
    // The main screen must be showing its categories before search is clicked; the click queues
    // the intent for SearchActivity on the application.
    shadowOf(main).clickMenuItem(R.id.search);
    // Started as ProgramStart starts it, its controller kept: being singleTop, it gets each search.
    ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, app.getNextStartedActivity()).setup();
    SearchActivity search = controller.get();
    // The SearchView is the action view of the toolbar's search item.
    SearchView box = (SearchView) search.<Toolbar>findViewById(ViewIds.toolbar).getMenu().findItem(R.id.search_action).getActionView();
    box.setQuery("bak", false);
    // The user stops typing: the suggestions wait half a second on the main looper's clock.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // Exactly one suggestion; column 1 of its cursor row holds the shop name.
    await(() -> box.getSuggestionsAdapter().getCount() == 1);
    Cursor suggestion = (Cursor) box.getSuggestionsAdapter().getItem(0);
    assertEquals("Bakkerij Zonneveld", suggestion.getString(1));

    // newIntent delivers the query to the running activity, so results arrive in the same
    // RecyclerView that is read below.
    controller.newIntent(submitted(suggestion.getString(1)));
    RecyclerView results = search.findViewById(ViewIds.recycler_view);
    row(results, "Bakkerij Zonneveld").findViewById(ViewIds.favourite_button).performClick();

    controller.newIntent(submitted("tuin"));
    // The title counts the results for "tuin", and a single brochure cover must be laid out before
    // it is tapped.
    await(() -> search.<TextView>findViewById(R.id.title).getText().toString().equals("1 results for \"tuin\"")
        && covers(results).size() == 1);
    covers(results).get(0).performClick();
    AppCompatActivity viewer = (AppCompatActivity) ProgramStart.next();
    await(() -> "Tuinseizoen".equals(String.valueOf(viewer.getSupportActionBar().getTitle())));

    // The heart made the shop a favourite: the favourites section has it ticked (it has no brochures).
    row(main.findViewById(R.id.drawer_items), "Favourite shops").performClick();
    RecyclerView shops = list(main, FavouritesFragment.class);
    // Waiting for the no-brochures notice means the section has loaded before the shop's heart is
    // checked.
    row(shops, "Your favourite shops have no brochures. Tick more shops and save.");
    assertTrue(row(shops, "Bakkerij Zonneveld").findViewById(ViewIds.favourite_button).isSelected());
  }
}
