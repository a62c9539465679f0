/*
 * Exercises the Room database on its own, without a network: it opens the database through the
 * generated factories and wraps the shopping DAO in ShoppingListRepository. The repository runs on
 * trampoline schedulers, so every `blockingFirst()` works on the calling thread. `open()` must be
 * called first in every test, because it waits for the default shopping list that a new database
 * creates. The upgrade tests instead write an older schema by hand first, so that `open()` has to
 * migrate that file.
 */
package com.torritro.folderfan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.ShoppingListRepository;
import com.torritro.promopromo.R;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final DatabaseModule module = new DatabaseModule();
  /**
   * Set only by `open()`, so `close()` depends on every test having called it.
   */
  private TorriTroDatabase db;
  private ShoppingListRepository lists;

  /**
   * Trampoline schedulers run work on the calling thread, so repository calls finish before
   * `blockingFirst()` returns.
   */
  private static final class TestSchedulers implements SchedulerProvider {
    public Scheduler ioScheduler() { return Schedulers.trampoline(); }
    public Scheduler computationScheduler() { return Schedulers.trampoline(); }
    public Scheduler mainThreadScheduler() { return Schedulers.trampoline(); }
    public Scheduler uiScheduler() { return Schedulers.trampoline(); }
  }

  /** Builds the database and the repository with the factories, as AppComponent does. */
  private void open() throws InterruptedException {
    Provider<Context> ctx = () -> context;
    db = DatabaseFactory.create(module, ctx, MigrationsFactory.create(module, ctx)).get();
    lists = new ShoppingListRepository(ShoppingDaoFactory.create(module, () -> db).get(), new TestSchedulers());
    // A new file gets its default list from a thread started by the onCreate callback.
    while (lists.getShoppingLists().blockingFirst().isEmpty()) Thread.sleep(5);
  }

  @After
  public void close() {
    db.close();
  }

  /**
   * Reads the current lists and searches them by name; a missing name fails the test with that
   * name as its message.
   */
  private ShoppingListWithProducts list(String name) {
    for (ShoppingListWithProducts l : lists.getShoppingLists().blockingFirst()) {
      if (l.getShoppingList().getName().equals(name)) return l;
    }
    throw new AssertionError(name);
  }

  private ShoppingProduct product(String name, long listId) {
    // Id 0 and mostly null or zero fields; only the name, the list id and the checked flag (false)
    // matter to the tests.
    return new ShoppingProduct(0, name, listId, false, null, 0, null, null, null, null, null, null, null, null, 0x31, null);
  }

  @Test
  public void shoppingListsAndProductsAreAddedRenamedTickedAndDeleted() throws Exception {
    open();
    // A fresh database holds exactly one list, named by the `shopping_list_default_name` resource.
    assertEquals(context.getString(R.string.shopping_list_default_name), list(context.getString(R.string.shopping_list_default_name)).getShoppingList().getName());
    lists.addShoppingList(new ShoppingList(0, "Party", ShoppingListSorting.SHOPS_ASC)).blockingFirst();
    ShoppingList party = list("Party").getShoppingList();
    // The copy keeps the id and sorting, so the list is renamed in place; the products below are
    // added by that id and then found under "Weekend".
    lists.updateShoppingList(party.copy(party.getId(), "Weekend", party.getSorting())).blockingFirst();
    lists.addShoppingProduct(product("Milk", party.getId())).blockingFirst();
    lists.addShoppingProduct(product("Bread", party.getId())).blockingFirst();
    List<ShoppingProduct> products = list("Weekend").getProducts();
    assertEquals(2, products.size());
    assertEquals(ShoppingListSorting.SHOPS_ASC, list("Weekend").getShoppingList().getSorting());

    ShoppingProduct milk = products.get(0);
    // Only the checked flag (true) and the quantity (2.0) change; the id is kept, so the same row
    // is updated.
    lists.updateShoppingProduct(milk.copy(milk.getId(), milk.getName(), milk.getListId(), true, milk.getQuantityType(), 2.0, null, null, null, null, null, null, null, null)).blockingFirst();
    ShoppingProduct ticked = lists.getShoppingProducts(milk.getId()).blockingFirst();
    assertTrue(ticked.isChecked());
    assertEquals(2.0, ticked.getQuantity(), 0);

    lists.deleteShoppingProducts(ticked).blockingFirst();
    // With the ticked product deleted, Bread is the only product left.
    assertEquals("Bread", list("Weekend").getProducts().get(0).getName());
    lists.deleteShoppingList(list("Weekend").getShoppingList()).blockingFirst();
    assertEquals(1, lists.getShoppingLists().blockingFirst().size());
    // Only the default list remains, and the raw query shows that deleting the list removed Bread
    // too.
    assertEquals(0, db.query("SELECT * FROM ShoppingProducts", null).getCount());
  }

  @Test
  public void clipIsKeptAndRemoved() throws Exception {
    open();
    ClipboardElementDao clips = ClipboardElementDaoFactory.create(module, () -> db).get();
    // The dates are milliseconds since the epoch; the second one (2000) is read back as the
    // expiry.
    clips.insert(new ClipboardElementEntity(new File("page.png"), "b1", new Date(1000), new Date(2000), "Brochure", "Shop", "s1", "icon", 0));
    List<ClipboardElementEntity> kept = clips.getAll().blockingFirst();
    assertEquals("page.png", kept.get(0).getClipPath().getPath());
    assertEquals(new Date(2000), kept.get(0).getBrochureExpireAfter());
    clips.delete(kept.get(0));
    assertTrue(clips.getAll().blockingFirst().isEmpty());
  }

  @Test
  public void categoryVisitsAreCounted() throws Exception {
    open();
    CategoryVisitDao visits = CategoryVisitDaoFactory.create(module, () -> db).get();
    // food is counted twice and toys once, which gives two rows with counts 2 and 1.
    CategoryVisitKt.incrementOrInsertCategoryVisit(visits, "food");
    CategoryVisitKt.incrementOrInsertCategoryVisit(visits, "toys");
    CategoryVisitKt.incrementOrInsertCategoryVisit(visits, "food");
    assertEquals(2, visits.observeAll().blockingFirst().size());
    for (CategoryVisitEntity visit : visits.getAll()) {
      assertEquals(visit.getCategoryId().equals("food") ? 2 : 1, visit.getVisitCount());
    }
  }

  @Test
  public void visitedBrochureIsRemembered() throws Exception {
    open();
    VisitedBrochureDao visited = VisitedBrochureDaoFactory.create(module, () -> db).get();
    visited.insert(new VisitedBrochure(0, "b7"));
    assertEquals("b7", visited.findByBrochureId("b7").blockingFirst().getBrochureId());
  }

  /** Writes a database file of an older version holding one clip, then opens it as the app does. */
  private void upgradeKeepsClipAndGivesList(int version, String clipColumns, String... tables) throws Exception {
    // Written before `open()`, so the database open inside `open()` must find this file and
    // migrate it from `version`.
    SQLiteDatabase old = context.openOrCreateDatabase("folderfan.sqlite", 0, null);
    // `clipColumns` is spliced in just before the id column, so it must be empty or end with ", ",
    // as in "shop_name TEXT, ".
    old.execSQL("CREATE TABLE clipboardelement (clip_path TEXT NOT NULL, brochure_id TEXT, brochure_active_from INTEGER NOT NULL, brochure_expire_after INTEGER NOT NULL, brochure_name TEXT NOT NULL, " + clipColumns + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    old.execSQL("CREATE TABLE favoriteshop (shop_id TEXT NOT NULL, PRIMARY KEY(shop_id))");
    old.execSQL("CREATE UNIQUE INDEX index_favoriteshop_shop_id ON favoriteshop (shop_id)");
    for (String table : tables) old.execSQL(table);
    ContentValues clip = new ContentValues();
    clip.put("clip_path", "old.png");
    clip.put("brochure_active_from", 1000L);
    clip.put("brochure_expire_after", 2000L);
    clip.put("brochure_name", "Old brochure");
    old.insert("clipboardelement", null, clip);
    // Stamps the old version number, so opening the file runs the migrations from that version
    // upward.
    old.setVersion(version);
    old.close();

    open();
    List<ClipboardElementEntity> clips = ClipboardElementDaoFactory.create(module, () -> db).get().getAll().blockingFirst();
    assertEquals("old.png", clips.get(0).getClipPath().getPath());
    // After migration the default list must exist with id 1; `open()` waiting for a non-empty list
    // already implies that a list was created.
    assertEquals(1, lists.getShoppingList(1).blockingFirst().getShoppingList().getId());
  }

  @Test
  public void upgradeFromVersion10KeepsClipsAndAddsTheDefaultList() throws Exception {
    // A version 10 file already had the visited-brochure and category-visit tables and a
    // `shop_name` column on clips.
    upgradeKeepsClipAndGivesList(10, "shop_name TEXT, ",
        "CREATE TABLE visitedbrochure (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, brochure_id TEXT NOT NULL)",
        "CREATE TABLE CategoryVisit (category_id TEXT NOT NULL, visit_count INTEGER NOT NULL, PRIMARY KEY(category_id))");
  }

  @Test
  public void upgradeFromVersion7RunsEveryStep() throws Exception {
    // A version 7 file has only the clip and favourite-shop tables, so every migration step after
    // it must run.
    upgradeKeepsClipAndGivesList(7, "");
  }
}
