/*
 * Drives the whole app end to end under Robolectric on a 360 by 960 dp screen. Each test starts
 * the program through ProgramStart and passes the first start's screen choice. It then clicks
 * drawer rows, menu items, list rows and dialog buttons, and waits with await until the views or
 * the started intents show the expected result. Activities the program starts are taken in order
 * from ProgramStart.next(). An activity that must return a result is started by the test with
 * ProgramStart.start, and its result is handed back with receiveResult. The helpers write into
 * one-element arrays inside awaited lambdas, because a lambda can only capture effectively final
 * locals.
 */
package com.torritro.folderfan.jobs;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.zoomable.ZoomableDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.folderfan.app.ProgramStart;
import com.torritro.folderfan.categories.CategoryFragment;
import com.torritro.folderfan.clipboard.ClipboardFragment;
import com.torritro.folderfan.common.widget.InteractiveView;
import com.torritro.folderfan.presenter.brochure.BrochureViewActivity;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity;
import com.torritro.folderfan.shoppinglists.ShoppingListsFragment;
import com.torritro.promopromo.R;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.MediaStoreStandIn;
import standin.StandInServer;

/** The viewer (A8), the clipboard (A9) and the shopping lists (A10), from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class ViewerAndListsJobsTest {
  /**
   * Runs after every test, pass or fail, so each test begins with a freshly launched program and
   * no activity left over from the one before.
   */
  @After
  public void leaveTheProgram() {
    ProgramStart.close();
  }


  /** The launched program, through the first start's screen choice, on its main screen. */
  private static MainActivity main() throws Exception {
    // launch() yields the first screen shown, and next() then takes the activity that screen goes
    // on to start.
    Activity shown = ProgramStart.launch();
    shown = ProgramStart.next();
    // Only on a first start does the program put up the start-screen choice; pressing continue
    // leads on, and next() then yields the main screen.
    if (shown instanceof ChooseStartScreenOnStartupActivity) {
      shown.findViewById(R.id.button_continue).performClick();
      shown = ProgramStart.next();
    }
    // If anything other than MainActivity is shown here, the cast throws ClassCastException and
    // the test fails at once.
    return (MainActivity) shown;
  }

  /** The first row of the list that shows that text, once it shows. */
  private static View row(RecyclerView list, String text) throws InterruptedException {
    // A one-element array because the awaited lambda cannot assign a captured local; once set, the
    // match survives across retries and is returned.
    View[] found = new View[1];
    await(() -> {
      // Only the rows the RecyclerView currently has attached are searched, so a row scrolled out
      // of view is never found and await times out; the loop stops at the first match.
      for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
        found[0] = shows(list.getChildAt(i), text) ? list.getChildAt(i) : null;
      }
      return found[0] != null;
    });
    return found[0];
  }

  /**
   * Depth-first search: true when the view itself, or any descendant, is a TextView whose
   * characters equal the text exactly; contentEquals compares character content, so styled text
   * still matches.
   */
  private static boolean shows(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  /** The next intent the program starts an activity with, once it does. */
  private static Intent started() throws InterruptedException {
    Intent[] started = new Intent[1];
    // getNextStartedActivity removes the intent from the application's queue, so successive calls
    // yield successive intents; the assignment inside the condition keeps the one that ended the
    // wait.
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    return started[0];
  }

  /** The main screen's section, once it is of that class. */
  private static <T extends Fragment> T section(MainActivity main, Class<T> type) throws InterruptedException {
    // The drawer replaces the fragment in R.id.content asynchronously, so the cast only happens
    // once the fragment there is of the wanted class.
    await(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content)));
    return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.content));
  }

  /** Opens the category's first brochure from the drawer (the supermarkets': Versmarkt's week offers, b1). */
  private static BrochureViewActivity openBrochure(MainActivity main, String category) throws Exception {
    // Drawer category labels start with a tab, and callers pass it along because shows compares
    // the whole text exactly.
    row(main.findViewById(R.id.drawer_items), category).performClick();
    RecyclerView brochures = section(main, CategoryFragment.class).requireView().findViewById(ViewIds.recycler_view);
    // The category's brochures load asynchronously; clicking before a row is attached would have
    // nothing to click.
    await(() -> brochures.getChildCount() > 0);
    brochures.getChildAt(0).performClick();
    // The click on the first brochure starts the viewer, which next() returns.
    return (BrochureViewActivity) ProgramStart.next();
  }

  @Test
  public void a8TheViewerTurnsPagesTogglesTheFavouriteSharesAndCutsAPage() throws Exception {
    MainActivity main = main();
    // The visit count is taken before the brochure opens, so the later check counts only the visit
    // this test causes.
    StandInServer server = StandInServer.start();
    String visits = "/api/v3/brochures/b1/statistics/visits";
    int before = server.received(visits).size();
    BrochureViewActivity viewer = openBrochure(main, "\tSupermarkten");
    TextView counter = viewer.findViewById(ViewIds.page_counter);
    // The counter reads current page over page count: the first of four pages.
    await(() -> "1/4".contentEquals(counter.getText()));
    assertEquals("Weekaanbiedingen", viewer.getSupportActionBar().getTitle().toString());
    viewer.findViewById(ViewIds.next_page).performClick();
    await(() -> "2/4".contentEquals(counter.getText()));
    // The visit reached the server.
    await(() -> server.received(visits).size() > before);

    // The heart adds Versmarkt to the favourite shops, and again removes it.
    shadowOf(viewer).clickMenuItem(R.id.action_favorite);
    // The heart toggles: the first click adds the shop, and the second, below, removes it again
    // with its own message.
    await(() -> ProgramStart.texts(viewer).contains("Shop added to your favourites"));
    shadowOf(viewer).clickMenuItem(R.id.action_favorite);
    await(() -> ProgramStart.texts(viewer).contains("Shop removed from your favourites"));

    // The page goes out as an image with the brochure's address; cut, it goes to the clipboard.
    MediaStoreStandIn.register();
    shadowOf(viewer).clickMenuItem(R.id.action_share);
    // Sharing starts a chooser; the send intent itself travels as the chooser's EXTRA_INTENT, and
    // its text is the brochure's address.
    Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("https://www.brochure-app.example/folders/b1", send.getStringExtra(Intent.EXTRA_TEXT));
    // The stream extra carries the page image, so it must be present.
    assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    shadowOf(viewer).clickMenuItem(R.id.action_cut);
    await(() -> ProgramStart.texts(viewer).contains("The page is on your clipboard"));

    // After Bouwhuis's last page (b2) come the similar brochures, under the ad row.
    viewer.finish();
    BrochureViewActivity garden = openBrochure(main, "\tDoe-het-zelf");
    // The click sits inside the awaited condition, so every retry turns one more page until the
    // similar brochures' text shows; performClick returns true only when a click listener ran, and
    // the text is checked only after that.
    await(() -> garden.findViewById(ViewIds.next_page).performClick() && ProgramStart.texts(garden).contains("Speelgoedfestival"));

    // In landscape the pages come in spreads; a tap on the first spread's hotspot opens its link.
    garden.finish();
    // "+land" adds landscape to the current qualifiers, so the viewer opened next is laid out in
    // landscape.
    RuntimeEnvironment.setQualifiers("+land");
    BrochureViewActivity spreads = openBrochure(main, "\tSupermarkten");
    InteractiveView hotspots = spreads.findViewById(ViewIds.brochure_item_interactive);
    RectF image = new RectF();
    Intent[] link = new Intent[1];
    await(() -> {
      // The image bounds are read again on each try, since they are only known once the zoomable
      // view has laid out and shown its image.
      spreads.<ZoomableDraweeView>findViewById(ViewIds.brochure_item_image).getHierarchy().getActualImageBounds(image);
      // Drawing the hotspot view into a throwaway bitmap of its own size runs its drawing code
      // before the touch is sent.
      hotspots.draw(new Canvas(Bitmap.createBitmap(hotspots.getWidth(), hotspots.getHeight(), Bitmap.Config.ARGB_8888)));
      // h1 (x 0.1-0.5, y 0.2-0.5 of b1's first page) is squeezed into the spread's left half: centre 0.15, 0.35.
      float x = image.left + 0.15f * image.width();
      // The hotspot's own centre is x (0.1 + 0.5) / 2 = 0.3 and y (0.2 + 0.5) / 2 = 0.35 of the
      // page; halving x for the left half of the spread gives 0.15, while y is unchanged.
      float y = image.top + 0.35f * image.height();
      long t = SystemClock.uptimeMillis();
      // A down and an up at the same point, 50 ms apart, make a tap; both go to the hotspot view
      // directly.
      hotspots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
      hotspots.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
      // The tap is repeated on every try until it starts an activity, which carries the hotspot's
      // link as its data.
      return (link[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
    });
    assertEquals("https://www.versmarkt.example/aardbeien", link[0].getDataString());
  }

  @Test
  public void a9AClipCutFromABrochureGoesToTheChosenShoppingList() throws Exception {
    MainActivity main = main();
    BrochureViewActivity viewer = openBrochure(main, "\tSupermarkten");
    await(() -> "1/4".contentEquals(viewer.<TextView>findViewById(ViewIds.page_counter).getText()));
    // Cutting the first page puts it on the clipboard, where it shows under the brochure's title.
    shadowOf(viewer).clickMenuItem(R.id.action_cut);
    await(() -> ProgramStart.texts(viewer).contains("The page is on your clipboard"));
    viewer.finish();

    row(main.findViewById(R.id.drawer_items), "Clipboard").performClick();
    // The clipboard row is found by the brochure title; its add-to-list part starts the list
    // chooser.
    row(section(main, ClipboardFragment.class).requireView().findViewById(ViewIds.clipboard_recycler_view), "Weekaanbiedingen")
        .findViewById(ViewIds.add_to_list_layout).performClick();
    Intent choose = started();
    // The test starts the chooser from its intent itself, then hands the chooser's result back to
    // the main screen with receiveResult below, as the platform would on return.
    Activity chooser = ProgramStart.start(choose);
    row(chooser.findViewById(ViewIds.recycler_view), "My shopping list").performClick();
    // Picking a list sets the chooser's result and finishes it, so the result is complete once
    // isFinishing is true.
    await(chooser::isFinishing);
    shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    TextView added = main.findViewById(ViewIds.view_add_confirmation_text);
    await(() -> "Added to My shopping list".contentEquals(added.getText()));

    row(main.findViewById(R.id.drawer_items), "My shopping lists").performClick();
    // row() waits until a list row reads "1 products", which fails the test by timeout if the clip
    // did not arrive.
    row(section(main, ShoppingListsFragment.class).requireView().findViewById(ViewIds.recycler_view), "1 products");
  }

  /** Types into the dialog that shows (the name dialog when there is a text) and confirms it. */
  private static void answer(String text) throws InterruptedException {
    // Waits for a dialog that is showing; with a text, it also waits for that dialog to hold the
    // name input, so a dialog without one is not taken by mistake.
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && (text == null || ShadowDialog.getLatestDialog().findViewById(ViewIds.add_shopping_list_input) != null));
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (text != null) {
      ((EditText) dialog.findViewById(ViewIds.add_shopping_list_input)).setText(text);
    }
    // button1 is the dialog's positive button, which confirms it.
    dialog.findViewById(android.R.id.button1).performClick();
  }

  /** Drags the row to the left across the list, as a swipe does, and lets it slide out. */
  private static void swipeLeft(RecyclerView list, View row) {
    // One down, ten moves and one up make a swipe: the down is one pixel inside the right edge,
    // each move goes a tenth of the width further left every 10 ms, and the up is at the left
    // edge; for a 360 px row the moves reach 323, 287 and so on, down to -1.
    long t = SystemClock.uptimeMillis();
    float y = row.getTop() + row.getHeight() / 2f;
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getRight() - 1, y, 0));
    for (int i = 1; i <= 10; i++) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, row.getRight() - 1 - i * row.getWidth() / 10f, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, row.getLeft(), y, 0));
    // Running the main looper on for a second lets the row's slide-out animation and the swipe's
    // callback complete.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** Opens the list's options, takes that one and confirms it. */
  private static void option(ShoppingListDetailsActivity details, String action) throws Exception {
    // The options menu item starts the options activity, which the test starts from its intent,
    // then confirms the choice's dialog and hands the result back to the details screen.
    shadowOf(details).clickMenuItem(ViewIds.action_shopping_list_options);
    Intent open = started();
    Activity options = ProgramStart.start(open);
    row(options.findViewById(ViewIds.shopping_list_options_recycler), action).performClick();
    answer(null);
    await(options::isFinishing);
    shadowOf(details).receiveResult(open, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
  }

  @Test
  public void a10ListsAndTheirProductsAreAddedRenamedTickedEditedAndRemoved() throws Exception {
    MainActivity main = main();
    row(main.findViewById(R.id.drawer_items), "My shopping lists").performClick();
    RecyclerView lists = section(main, ShoppingListsFragment.class).requireView().findViewById(ViewIds.recycler_view);
    // The add button opens the name dialog, and a long click on a row opens it again to rename,
    // which turns Party into Weekend.
    main.findViewById(ViewIds.add_shopping_list_button).performClick();
    answer("Party");
    row(lists, "Party").performLongClick();
    answer("Weekend");
    // Swiping the other list away asks for confirmation; answer(null) confirms it, leaving one
    // list.
    swipeLeft(lists, row(lists, "My shopping list"));
    answer(null);
    await(() -> lists.getChildCount() == 1);
    row(lists, "Weekend").performClick();

    ShoppingListDetailsActivity details = (ShoppingListDetailsActivity) ProgramStart.next();
    RecyclerView products = details.findViewById(ViewIds.shopping_list_details_recycler);
    // The first two passes add Milk and Bread with the add button; the third opens Milk's row in
    // the editor and renames it Oat milk.
    for (String name : List.of("Milk", "Bread", "Oat milk")) {
      // Two new products, then the first one's row opens it in the editor.
      boolean edit = name.equals("Oat milk");
      (edit ? row(products, "Milk") : details.findViewById(ViewIds.add_product_button)).performClick();
      Activity editor = ProgramStart.next();
      EditText input = editor.findViewById(ViewIds.edit_product_name);
      // While editing, the editor must have loaded the old name before the new one is typed, or
      // the load could overwrite it.
      await(() -> !edit || "Milk".contentEquals(input.getText()));
      input.setText(name);
      editor.findViewById(ViewIds.edit_product_save).performClick();
      await(editor::isFinishing);
    }
    View milk = row(products, "Oat milk");
    milk.findViewById(ViewIds.shopping_product_checkbox).performClick();
    // Ticking marks the product as purchased but keeps it in the list, so both rows remain.
    await(() -> products.getChildCount() == 2 && ((CheckBox) milk.findViewById(ViewIds.shopping_product_checkbox)).isChecked());

    // The options remove the purchased products; deleting the list closes its screen.
    option(details, "Remove purchased products");
    await(() -> products.getChildCount() == 1 && shows(products.getChildAt(0), "Bread"));
    option(details, "Delete the list");
    // Deleting the list finishes the details screen by the time the result is handed back, and the
    // main screen's list then empties.
    assertTrue(details.isFinishing());
    await(() -> lists.getChildCount() == 0);
  }

  @Test
  public void a10AnEditedProductKeepsItsQuantityInTheDevicesNumberFormat() throws Exception {
    // The default locale is saved and restored in the finally block, so the Belgian format never
    // leaks into other tests.
    Locale before = Locale.getDefault();
    Locale.setDefault(new Locale("nl", "BE"));
    try {
      MainActivity main = main();
      row(main.findViewById(R.id.drawer_items), "My shopping lists").performClick();
      row(section(main, ShoppingListsFragment.class).requireView().findViewById(ViewIds.recycler_view), "My shopping list").performClick();
      ShoppingListDetailsActivity details = (ShoppingListDetailsActivity) ProgramStart.next();
      details.findViewById(ViewIds.add_product_button).performClick();
      Activity editor = ProgramStart.next();
      editor.<EditText>findViewById(ViewIds.edit_product_name).setText("Milk");
      // The quantity is typed with a point, while the nl-BE format shows it with a comma.
      editor.<EditText>findViewById(ViewIds.edit_product_quantity).setText("0.5");
      editor.findViewById(ViewIds.edit_product_save).performClick();

      // The editor shows the quantity as 0,5; only the name is changed.
      RecyclerView products = details.findViewById(ViewIds.shopping_list_details_recycler);
      row(products, "0,5 piece").performClick();
      Activity again = ProgramStart.next();
      // The editor must show the stored quantity before the name is changed and saved.
      await(() -> "0,5".contentEquals(again.<EditText>findViewById(ViewIds.edit_product_quantity).getText()));
      again.<EditText>findViewById(ViewIds.edit_product_name).setText("Oat milk");
      again.findViewById(ViewIds.edit_product_save).performClick();
      // After saving only a new name, the row still reads "0,5 piece": the quantity kept its value
      // through the editor's comma-formatted field.
      assertEquals("0,5 piece", row(products, "Oat milk").<TextView>findViewById(ViewIds.shopping_product_quantity).getText().toString());
    } finally {
      Locale.setDefault(before);
    }
  }
}
