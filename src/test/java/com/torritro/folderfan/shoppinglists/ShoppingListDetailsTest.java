/*
 * Runs a list's details screen against the real database. Products are added through the
 * edit-product presenter and straight through the repository, and one shop is marked favourite.
 * The presenter's rows are then checked for favourite-first order. The test edits a product, binds
 * its row to a real view holder and clicks the checkbox. It then reads the stored product to
 * confirm the edit and the tick were saved and the default list stayed empty.
 */
package com.torritro.folderfan.shoppinglists;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.jacekmarchwicki.universaladapter.ViewHolderManager;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.db.FavoriteShopEntity;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingListSorting;
import com.torritro.folderfan.db.ShoppingProduct;
import com.torritro.folderfan.db.ShoppingProductQuantity;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsPresenter;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsPresenterFactory;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListItemDelegate;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingProductItem;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductArguments;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductPresenter;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductPresenterFactory;

import io.reactivex.subscribers.TestSubscriber;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListDetailsTest {
  private final ListsGraph app;

  public ShoppingListDetailsTest() throws Exception {
    app = new ListsGraph();
  }

  @After
  public void close() {
    app.database.close();
  }

  /** AppComponent's EditProductComponent: a new presenter factory on the activity's arguments. */
  private void save(long listId, long productId, EditProductPresenter.Input input) throws Exception {
    // A productId of 0 makes the presenter add a new product; any other id edits that stored
    // product.
    EditProductPresenter presenter = new EditProductPresenterFactory(new EditProductArguments(listId, productId), app.lists(),
        app.schedulers.get()).create();
    TestSubscriber<ShoppingProduct> shown = presenter.getProduct().test();
    TestSubscriber<kotlin.Unit> saved = presenter.getSaved().test();
    // For an edit, waits until the stored product has been emitted before saving; for a new
    // product the condition holds at once.
    await(() -> productId == 0 || shown.valueCount() == 1);
    presenter.save(input);
    await(() -> saved.valueCount() == 1);
  }

  private static List<String> names(List<BaseAdapterItem> items) {
    // Casts every row, so a row of another kind makes the comparison throw.
    return items.stream().map(it -> ((ShoppingProductItem) it).getProduct().getName()).collect(Collectors.toList());
  }

  @Test
  public void productsAreAddedEditedTickedAndSorted() throws Exception {
    app.lists().addShoppingList(new ShoppingList(0, "Party", ShoppingListSorting.SHOPS_FAVOURITES)).blockingFirst();
    // Index 1 is the new list; index 0 is the default list the graph waits for.
    long listId = app.lists().getShoppingLists().blockingFirst().get(1).getShoppingList().getId();
    // Name, quantity, unit and price: 2 litres at 1.5. The later edit sets the price to null,
    // which the final check reads back.
    save(listId, 0, new EditProductPresenter.Input("Milk", 2, ShoppingProductQuantity.LiterQuantity.INSTANCE, 1.5));
    // Clips become products with their shop (see ClipboardTest); the favourite shop's products sort first, in the order added.
    for (String name : List.of("Cheese", "Bread")) {
      // Both carry shop id "s2", which is the shop the favourite inserted below names.
      app.lists().addShoppingProduct(new ShoppingProduct(0, name, listId, false, ShoppingProductQuantity.PieceQuantity.INSTANCE, 1,
          null, "s2", "Shop B", null, 1L, 2L, null, null)).blockingFirst();
    }
    app.shopDao.get().insert(new FavoriteShopEntity("s2"));

    // AppComponent's ShoppingListDetailsComponent: (list id, repository, favourites, schedulers) and the row delegate.
    ShoppingListDetailsPresenter presenter = new ShoppingListDetailsPresenterFactory(listId, app.lists(), app.favourites.get(),
        app.schedulers.get()).create();
    ViewHolderManager delegate = new ShoppingListItemDelegate(new DateFormatter(app.context));
    // Bound before the row is clicked; the click's effect is checked only in the database.
    presenter.bindCheckChanges();
    TestSubscriber<List<BaseAdapterItem>> items = presenter.getItems().test();
    // Favourite shops sort first: Cheese and Bread from "s2" in the order added, then Milk, which
    // has no shop.
    await(() -> items.valueCount() > 0 && names(items.values().get(items.valueCount() - 1)).equals(List.of("Cheese", "Bread", "Milk")));

    ShoppingProduct milk = ((ShoppingProductItem) items.values().get(items.valueCount() - 1).get(2)).getProduct();
    // Keeps Milk's id, so the row stays third and only its name changes to "Oat milk".
    save(listId, milk.getId(), new EditProductPresenter.Input("Oat milk", 1, ShoppingProductQuantity.PackQuantity.INSTANCE, null));
    await(() -> names(items.values().get(items.valueCount() - 1)).equals(List.of("Cheese", "Bread", "Oat milk")));

    // Ticking the row's box, as the user does.
    ShoppingProductItem oatMilk = (ShoppingProductItem) items.values().get(items.valueCount() - 1).get(2);
    // A real view holder from the row delegate, parented to a FrameLayout, so binding and clicking
    // go through the screen's own row views.
    ViewHolderManager.BaseViewHolder holder = delegate.createViewHolder(new FrameLayout(app.context), LayoutInflater.from(app.context));
    holder.bind(oatMilk);
    // Quantity 1 with PackQuantity is shown as "1 pack".
    assertEquals("1 pack", ((TextView) holder.itemView.findViewById(ViewIds.shopping_product_quantity)).getText().toString());
    holder.itemView.findViewById(ViewIds.shopping_product_checkbox).performClick();
    // Polls the stored list rather than the rows, so the check covers the database write.
    await(() -> app.list(listId).getProducts().stream().anyMatch(ShoppingProduct::isChecked));

    ShoppingProduct stored = app.list(listId).getProducts().stream().filter(ShoppingProduct::isChecked).findFirst().get();
    assertEquals("Oat milk", stored.getName());
    assertEquals(ShoppingProductQuantity.PackQuantity.INSTANCE, stored.getQuantityType());
    assertEquals(null, stored.getPrice());
    assertFalse(app.list(listId).getProducts().stream().filter(p -> p.getName().equals("Cheese")).findFirst().get().isChecked());
    // List 1, the default list, got no products, since all were saved with the Party list's id.
    assertTrue(app.list(1).getProducts().isEmpty());
  }
}
