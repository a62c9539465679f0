/*
 * Tests the lists screen's view model, and provides the factory that ClipboardTest reuses for
 * chooser mode. The test asks to delete a row that is not listed. It expects the NoSuchListError
 * singleton on the errors stream and the stored lists unchanged.
 */
package com.torritro.folderfan.shoppinglists;

import static com.torritro.folderfan.app.ProgramStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.common.NoSuchListError;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingListWithProducts;

import io.reactivex.subscribers.TestSubscriber;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListsTest {
  private final ListsGraph app;

  public ShoppingListsTest() throws Exception {
    app = new ListsGraph();
  }

  @After
  public void close() {
    app.database.close();
  }

  /** AppComponent's chooser fragment component: the mode is read from the fragment's arguments. */
  static ShoppingListsViewModel viewModel(ListsGraph app, ShoppingListsFragment.Mode mode) {
    // The mode reaches the view model only through a real fragment from newInstance, which the
    // mode factory reads.
    ShoppingListsFragment fragment = ShoppingListsFragment.Companion.newInstance(mode);
    return new ShoppingListsViewModel(app.lists(), app.schedulers.get(), ShoppingListsModeFactory.create(() -> fragment).get());
  }

  private List<String> names() {
    return app.lists().getShoppingLists().blockingFirst().stream()
        .map(ShoppingListWithProducts::getShoppingList).map(ShoppingList::getName).collect(Collectors.toList());
  }

  @Test
  public void deletingARowThatIsNoLongerListedReportsNoSuchList() throws Exception {
    ShoppingListsViewModel presenter = viewModel(app, ShoppingListsFragment.Mode.DETAILS);
    presenter.bindActions();
    TestSubscriber<List<BaseAdapterItem>> items = presenter.getShoppingListItems().test();
    TestSubscriber<Throwable> errors = presenter.getErrors().test();
    // Accepts every delete confirmation, so a listed row would really be removed.
    presenter.getDeleteListFlowable().subscribe(confirm -> confirm.invoke());
    await(() -> items.valueCount() > 0);

    // Only the default list exists, so 3 matches no row.
    presenter.getDeleteRequests().onNext(3);
    await(() -> errors.valueCount() > 0);
    assertSame(NoSuchListError.INSTANCE, errors.values().get(0));
    // The default list is still the only one.
    assertEquals(1, names().size());
  }
}
