package com.torritro.folderfan.shoppinglists;

import static com.torritro.folderfan.shoppinglists.ListsGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.NoSuchListError;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingListWithProducts;

import io.reactivex.subscribers.TestSubscriber;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListsTest {
  private final ListsGraph app;
  private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

  public ShoppingListsTest() throws Exception {
    app = new ListsGraph();
  }

  @After
  public void close() {
    app.database.close();
  }

  /** AppComponent's chooser fragment component: the mode is read from the fragment's arguments. */
  static ShoppingListsViewModel viewModel(ListsGraph app, ShoppingListsFragment.Mode mode) {
    ShoppingListsFragment fragment = ShoppingListsFragment.Companion.newInstance(mode);
    return new ShoppingListsViewModel(app.lists(), app.schedulers.get(), ShoppingListComponentFactory.create(() -> fragment).get());
  }

  static ShoppingListItem item(TestSubscriber<List<BaseAdapterItem>> items, String name) {
    List<BaseAdapterItem> latest = items.values().get(items.valueCount() - 1);
    return (ShoppingListItem) latest.stream().filter(it -> ((ShoppingListItem) it).getName().equals(name)).findFirst().orElse(null);
  }

  private List<String> names() {
    return app.lists().getShoppingLists().blockingFirst().stream()
        .map(ShoppingListWithProducts::getShoppingList).map(ShoppingList::getName).collect(Collectors.toList());
  }

  /** Types the name into the shown dialog and taps Save, as the user does. */
  private void enterName(AlertDialog dialog, String name) {
    EditText input = dialog.findViewById(ViewIds.add_shopping_list_input);
    input.setText(name);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void listsAreAddedRenamedAndDeleted() throws Exception {
    ShoppingListsViewModel presenter = viewModel(app, ShoppingListsFragment.Mode.DETAILS);
    presenter.bindActions();
    TestSubscriber<List<BaseAdapterItem>> items = presenter.getShoppingListItems().test();
    presenter.getAddNewListFlowable().subscribe(onSave -> enterName(AddShoppingListDialog.instance.showAddDialog(activity, onSave), "Party"));
    presenter.getChangeNameDialogFlowable().subscribe(pair ->
        enterName(ChangeListNameDialog.instance.showChangeNameDialog(activity, pair.getSecond(), pair.getFirst()), "Weekend"));
    presenter.getDeleteListFlowable().subscribe(confirm -> confirm.invoke());

    presenter.requestAddList();
    await(() -> item(items, "Party") != null);
    assertEquals(0, item(items, "Party").getItemsCount());
    item(items, "Party").emitChangeListName();
    await(() -> item(items, "Weekend") != null);
    assertEquals(2, names().size());

    List<BaseAdapterItem> shown = items.values().get(items.valueCount() - 1);
    presenter.getDeleteRequests().onNext(shown.indexOf(item(items, "Weekend")));
    await(() -> item(items, "Weekend") == null);
    assertEquals(1, names().size());
  }

  @Test
  public void deletingARowThatIsNoLongerListedReportsNoSuchList() throws Exception {
    ShoppingListsViewModel presenter = viewModel(app, ShoppingListsFragment.Mode.DETAILS);
    presenter.bindActions();
    TestSubscriber<List<BaseAdapterItem>> items = presenter.getShoppingListItems().test();
    TestSubscriber<Throwable> errors = presenter.getErrors().test();
    presenter.getDeleteListFlowable().subscribe(confirm -> confirm.invoke());
    await(() -> items.valueCount() > 0);

    presenter.getDeleteRequests().onNext(3);
    await(() -> errors.valueCount() > 0);
    assertSame(NoSuchListError.INSTANCE, errors.values().get(0));
    assertEquals(1, names().size());
  }
}
