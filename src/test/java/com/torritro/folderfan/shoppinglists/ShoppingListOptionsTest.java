/*
 * Exercises the list options screen. A list of four products is built so each removal option takes
 * a known number of them. The test taps option rows by emitting their actions, confirms the dialog
 * each removal raises, and checks the stored list after every step. The presenter and its rows are
 * kept in fields that tap and rows read, so the test assigns both before calling either. Rows are
 * also drawn through the screen's three delegates to check their labels and order.
 */
package com.torritro.folderfan.shoppinglists;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.jacekmarchwicki.universaladapter.ViewHolderManager;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.divider.DividerDelegate;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingListSorting;
import com.torritro.folderfan.db.ShoppingProduct;
import com.torritro.folderfan.db.ShoppingProductQuantity;
import com.torritro.folderfan.presenter.shoppinglist.options.ProductsWithAction;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionAction;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionActionDelegate;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionActionItem;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsPresenter;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListSortOptionDelegate;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListOptionsTest {
  private final ListsGraph app;
  private ShoppingListOptionsPresenter presenter;
  private TestSubscriber<List<BaseAdapterItem>> items;

  public ShoppingListOptionsTest() throws Exception {
    app = new ListsGraph();
  }

  @After
  public void close() {
    app.database.close();
  }

  /**
   * Only the name, list, checked flag and expiry vary; the expiry is in seconds, like the test's
   * now value.
   */
  private ShoppingProduct product(String name, long listId, boolean checked, Long expireAfter) {
    return new ShoppingProduct(0, name, listId, checked, ShoppingProductQuantity.PieceQuantity.INSTANCE, 1, null, null, null, null,
        null, expireAfter, null, null);
  }

  /** Taps the option row of that action. */
  private void tap(ShoppingListOptionAction action) {
    List<BaseAdapterItem> shown = items.values().get(items.valueCount() - 1);
    // Matches the action by equals, so a SortList made at the call site finds the presenter's row
    // only if the two compare equal; get() throws when no row has that action.
    shown.stream().filter(it -> it instanceof ShoppingListOptionActionItem && ((ShoppingListOptionActionItem) it).getAction().equals(action))
        .map(ShoppingListOptionActionItem.class::cast).findFirst().get().emitAction();
  }

  /** Taps the action, confirms the dialog that counts the products, and waits until they are gone. */
  private void removeProducts(ShoppingListOptionAction action, Flowable<ProductsWithAction> dialogs, long listId, int removed)
      throws Exception {
    // Subscribed before the tap, so the dialog the tap raises is caught.
    TestSubscriber<ProductsWithAction> dialog = dialogs.test();
    int before = app.list(listId).getProducts().size();
    tap(action);
    await(() -> dialog.valueCount() > 0);
    assertEquals(removed, dialog.values().get(0).getProducts().size());
    // Invoking the dialog's action counts as the user confirming it.
    dialog.values().get(0).getAction().invoke();
    // For example, removing outdated products from four waits for three.
    await(() -> app.list(listId).getProducts().size() == before - removed);
    dialog.dispose();
  }

  /** The rows as the screen draws them with its three delegates. */
  private List<String> rows() {
    List<ViewHolderManager> delegates = List.of(new ShoppingListOptionActionDelegate(), new ShoppingListSortOptionDelegate(),
        new DividerDelegate());
    return items.values().get(items.valueCount() - 1).stream().map(item -> {
      // Each row is drawn by the first delegate whose matches() accepts it; get() throws when none
      // does.
      ViewHolderManager delegate = delegates.stream().filter(it -> it.matches(item)).findFirst().get();
      ViewHolderManager.BaseViewHolder holder = delegate.createViewHolder(new FrameLayout(app.context), LayoutInflater.from(app.context));
      holder.bind(item);
      // Uses the item view itself if it is a TextView, otherwise its action label. A row with
      // neither gives "", which accounts for the two empty entries in the expected list.
      TextView text = holder.itemView instanceof TextView ? (TextView) holder.itemView
          : holder.itemView.findViewById(ViewIds.shopping_list_option_action);
      return text == null ? "" : text.getText().toString();
    }).collect(Collectors.toList());
  }

  private List<String> productNames(long listId) {
    return app.list(listId).getProducts().stream().map(ShoppingProduct::getName).collect(Collectors.toList());
  }

  @Test
  public void optionsRemoveOutdatedPurchasedAndAllProductsSortAndDeleteTheList() throws Exception {
    app.lists().addShoppingList(new ShoppingList(0, "Party", ShoppingListSorting.DEFAULT)).blockingFirst();
    long listId = app.lists().getShoppingLists().blockingFirst().get(1).getShoppingList().getId();
    // In seconds: now - 3600 is an hour ago, and now + 3600 is an hour ahead.
    long now = System.currentTimeMillis() / 1000;
    // Old offer has expired. Bought is ticked but not expired, so only the purchased removal takes
    // it. Cheese has no expiry, and Bread is unexpired and unticked.
    app.lists().addShoppingProduct(product("Old offer", listId, false, now - 3600)).blockingFirst();
    app.lists().addShoppingProduct(product("Bought", listId, true, now + 3600)).blockingFirst();
    app.lists().addShoppingProduct(product("Cheese", listId, false, null)).blockingFirst();
    app.lists().addShoppingProduct(product("Bread", listId, false, now + 3600)).blockingFirst();

    // AppComponent's ShoppingListOptionsComponent: (list id, repository, schedulers).
    presenter = new ShoppingListOptionsPresenter(listId, app.lists(), app.schedulers.get());
    items = presenter.getItems().test();
    presenter.getRemoveProductsFlowable().subscribe();
    presenter.bindSortTypeChanges();
    await(() -> items.valueCount() > 0);
    assertEquals(List.of("Actions", "Remove outdated products", "Remove purchased products", "Remove all products",
        "Delete the list", "", "Sort by", "Favourite shops first", "Shop, A to Z", "Newest offers first", "Shop, Z to A", ""), rows());

    // From four products, removing outdated takes only Old offer, leaving three; removing
    // purchased then takes Bought, leaving two.
    removeProducts(ShoppingListOptionAction.RemoveOutdatedAction.INSTANCE, presenter.getRemoveOutdatedFlowable(), listId, 1);
    removeProducts(ShoppingListOptionAction.RemovePurchasedAction.INSTANCE, presenter.getRemovePurchasedFlowable(), listId, 1);
    assertEquals(List.of("Cheese", "Bread"), productNames(listId));

    tap(new ShoppingListOptionAction.SortList(ShoppingListSorting.SHOPS_DESC));
    // The sort tap is checked through the stored list's sorting, not through the rows.
    await(() -> app.list(listId).getShoppingList().getSorting() == ShoppingListSorting.SHOPS_DESC);

    removeProducts(ShoppingListOptionAction.ClearProductsAction.INSTANCE, presenter.getClearProductsFlowable(), listId, 2);

    // An unchecked cast, so a TestSubscriber<Object> can record the stream.
    TestSubscriber<Object> deleted = ((Flowable<Object>) presenter.getDeleteListFlowable()).test();
    // Confirms every dialog at once, so the delete tap goes straight through.
    presenter.getDialogs().subscribe(confirm -> confirm.invoke());
    tap(ShoppingListOptionAction.RemoveListAction.INSTANCE);
    await(() -> deleted.valueCount() > 0);
    // Only the default list is left.
    assertEquals(1, app.lists().getShoppingLists().blockingFirst().size());
  }
}
