/*
 * Drives the clipboard screen's view model against a real database. Three clips go in, one of them
 * without its image file. The test then shares, deletes and adds clips to a list by pushing each
 * clip into its row's subjects, as taps would. Every stream is subscribed before any action, and
 * each step polls with await until the expected emission appears. The add-to-list step uses the
 * lists screen in chooser mode to pick the target list, then checks the stored product's fields.
 */
package com.torritro.folderfan.shoppinglists;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.clipboard.ClipboardItem;
import com.torritro.folderfan.clipboard.ClipboardViewModel;
import com.torritro.folderfan.clipboard.DefaultNameFactory;
import com.torritro.folderfan.db.ClipboardElementEntity;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingProduct;

import io.reactivex.subscribers.TestSubscriber;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
  private final ListsGraph app;
  /**
   * Robolectric's setup() runs the activity through its lifecycle up to resumed, so the view model
   * gets a live activity.
   */
  private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

  public ClipboardTest() throws Exception {
    app = new ListsGraph();
  }

  @After
  public void close() {
    // Closes this test's database; every test instance builds its own ListsGraph in the
    // constructor.
    app.database.close();
  }

  /**
   * The clip path is <filesDir>/<name>.png, and the file is created only when fileExists is true,
   * so "Gone" points at a missing file. The other fields follow the name: "A" gives "Shop A" and
   * "s-A", which the product checks at the end expect.
   */
  private ClipboardElementEntity clip(String name, boolean fileExists) throws Exception {
    File file = new File(app.context.getFilesDir(), name + ".png");
    if (fileExists) {
      file.createNewFile();
    }
    return new ClipboardElementEntity(file, "b-" + name, new Date(1_600_000_000_000L), new Date(1_600_600_000_000L), name,
        "Shop " + name, "s-" + name, null, 0);
  }

  private static ClipboardItem row(TestSubscriber<List<BaseAdapterItem>> items, int index) {
    // Reads the latest emission, since the rows are emitted again after each change; the cast
    // fails if that row is not a ClipboardItem.
    return (ClipboardItem) items.values().get(items.valueCount() - 1).get(index);
  }

  @Test
  public void clipIsSharedDeletedAndAddedToAChosenListAsAProduct() throws Exception {
    app.productDao.get().insert(clip("A", true));
    app.productDao.get().insert(clip("B", true));
    app.productDao.get().insert(clip("Gone", false));

    // AppComponent's ShoppingListFragment component: (productDao, schedulers, resources, repository, activity, title).
    ClipboardViewModel presenter = new ClipboardViewModel(app.productDao.get(), app.schedulers.get(), app.context.getResources(),
        app.lists(), activity, DefaultNameFactory.create(app.context::getResources).get());
    presenter.getCompositeDisposableProvider().invoke();
    // These are subscribed before any row is touched, so no later result is missed.
    TestSubscriber<List<BaseAdapterItem>> items = presenter.getClipboardItems().test();
    TestSubscriber<ClipboardElementEntity> shared = presenter.getShareResults().test();
    TestSubscriber<ClipboardElementEntity> deleted = presenter.getDeleteResults().test();
    TestSubscriber<ClipboardElementEntity> addToList = presenter.getAddToListResults().test();
    TestSubscriber<String> saved = presenter.getSavedListNames().test();
    // A clip whose file is gone is dropped, and deleted, on reading; the newest comes first.
    await(() -> items.valueCount() > 0 && items.values().get(items.valueCount() - 1).size() == 2);
    // Two entries left in the DAO shows the missing-file clip was removed from the database as
    // well as from the rows.
    assertEquals(2, app.productDao.get().getAll().blockingFirst().size());

    // Row 0 is "B", the later insert, as the share check below confirms.
    ClipboardItem b = row(items, 0);
    b.getOnShareItem().onNext(b.getClipboard());
    await(() -> shared.valueCount() == 1);
    assertEquals("B", shared.values().get(0).getBrochureName());

    b.getOnDeleteItem().onNext(b.getClipboard());
    // Waits for both the delete result and the rows going from two to one, so row 0 is then "A".
    await(() -> deleted.valueCount() == 1 && items.values().get(items.valueCount() - 1).size() == 1);

    ClipboardItem a = row(items, 0);
    a.getOnAddItemToList().onNext(a.getClipboard());
    await(() -> addToList.valueCount() == 1);
    // The chooser: the lists screen in CHOOSER mode gives back the tapped list, which the clipboard saves to.
    ShoppingListsViewModel chooser = ShoppingListsTest.viewModel(app, ShoppingListsFragment.Mode.CHOOSER);
    TestSubscriber<List<BaseAdapterItem>> lists = chooser.getShoppingListItems().test();
    TestSubscriber<ShoppingList> chosen = chooser.getChooserListFlowable().test();
    await(() -> lists.valueCount() > 0);
    ((ShoppingListItem) lists.values().get(0).get(0)).emitSelection();
    await(() -> chosen.valueCount() == 1);
    presenter.saveToShoppingList(chosen.values().get(0).getId(), chosen.values().get(0).getName());
    await(() -> saved.valueCount() == 1);

    assertEquals(chosen.values().get(0).getName(), saved.values().get(0));
    List<ShoppingProduct> products = app.list(1).getProducts();
    assertEquals(1, products.size());
    assertEquals("Shop A", products.get(0).getName());
    assertEquals("s-A", products.get(0).getShopId());
    assertEquals(a.getClipboard().getClipPath(), products.get(0).getImagePath());
    // The second date, 1_600_600_000_000 ms, is stored as 1_600_600_000: the expiry is kept in
    // seconds.
    assertEquals(Long.valueOf(1_600_600_000L), products.get(0).getBrochureExpireAfter());
  }
}
