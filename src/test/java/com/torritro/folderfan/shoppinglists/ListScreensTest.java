package com.torritro.folderfan.shoppinglists;

import static com.torritro.folderfan.shoppinglists.ListsGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.folderfan.common.base.BaseActivity_MembersInjector;
import com.torritro.folderfan.common.base.BaseFragment_MembersInjector;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.db.ShoppingProduct;
import com.torritro.folderfan.presenter.shoppinglist.chooser.ShoppingListChooserActivity;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity_MembersInjector;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsPresenterFactory;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListItemDelegate;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivity;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivityModule_ProvideArgumentsFactory;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivity_MembersInjector;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductPresenterFactory;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsActivity;
import com.torritro.promopromo.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The list screens started as the app starts them, injected the way AppComponent's components inject them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListScreensTest.App.class)
public class ListScreensTest {
  static ListsGraph graph;

  /** The part of AppComponent's activity injector these screens need. */
  public static final class App extends Application implements HasActivityInjector {
    @Override
    public AndroidInjector<Activity> activityInjector() {
      return activity -> {
        BaseActivity_MembersInjector.injectFragmentInjector((BaseActivity) activity, fragmentInjector());
        if (activity instanceof ShoppingListDetailsActivity) {
          long id = ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory.provideShoppingListId((BaseActivity) activity);
          ShoppingListDetailsActivity_MembersInjector.injectPresenterFactory((ShoppingListDetailsActivity) activity,
              new ShoppingListDetailsPresenterFactory(id, graph.lists(), graph.favourites.get(), graph.schedulers.get()));
          ShoppingListDetailsActivity_MembersInjector.injectItemDelegate((ShoppingListDetailsActivity) activity,
              new ShoppingListItemDelegate(new DateFormatter(this)));
        } else if (activity instanceof EditProductActivity) {
          EditProductActivity_MembersInjector.injectPresenterFactory((EditProductActivity) activity, new EditProductPresenterFactory(
              EditProductActivityModule_ProvideArgumentsFactory.provideArguments((BaseActivity) activity), graph.lists(), graph.schedulers.get()));
        }
      };
    }

    /** ShoppingListChooserComponent's chooser fragment: the view model's mode is read from the fragment. */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      AndroidInjector<ShoppingListsFragment> injector = fragment -> {
        BaseFragment_MembersInjector.injectFragmentInjector(fragment, fragmentInjector());
        BaseFragment_MembersInjector.injectPreferences(fragment, graph.preferences.get());
        ShoppingListFragmentInjector.injectViewModel(fragment, ShoppingListsTest.viewModel(graph, ShoppingListsFragment.ModeResolver.fromFragment(fragment)));
      };
      AndroidInjector.Factory<ShoppingListsFragment> factory = fragment -> injector;
      return DispatchingAndroidInjector_Factory.newInstance(Map.of(ShoppingListsFragment.class, () -> factory), Map.of());
    }
  }

  public ListScreensTest() throws Exception {
    graph = new ListsGraph();
  }

  @After
  public void close() {
    graph.database.close();
  }

  @Test
  public void chooserReturnsTheTappedListToTheClipboard() throws Exception {
    ShoppingListChooserActivity chooser = Robolectric.buildActivity(ShoppingListChooserActivity.class,
        ShoppingListChooserActivity.Companion.createIntent(graph.context)).setup().get();
    RecyclerView lists = chooser.findViewById(ViewIds.recycler_view);
    await(() -> lists.getChildCount() == 1);
    lists.getChildAt(0).performClick();
    await(chooser::isFinishing);
    Intent result = shadowOf(chooser).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    assertEquals(1L, result.getLongExtra("extra_list_id", -1));
    assertEquals(graph.context.getString(R.string.shopping_list_default_name), result.getStringExtra("extra_list_name"));
  }

  @Test
  public void detailsOpenTheEditorAndTheOptionsAndCloseWhenTheListIsDeleted() throws Exception {
    ShoppingListDetailsActivity details = Robolectric.buildActivity(ShoppingListDetailsActivity.class,
        ShoppingListDetailsActivity.Companion.createIntent(graph.context, 1, "Mine")).setup().get();
    details.findViewById(ViewIds.add_product_button).performClick();
    Intent editor = shadowOf(details).getNextStartedActivity();

    EditProductActivity edit = Robolectric.buildActivity(EditProductActivity.class, editor).setup().get();
    ((EditText) edit.findViewById(ViewIds.edit_product_name)).setText("Apples");
    ((EditText) edit.findViewById(ViewIds.edit_product_quantity)).setText("3");
    edit.findViewById(ViewIds.edit_product_save).performClick();
    await(edit::isFinishing);
    ShoppingProduct apples = graph.list(1).getProducts().get(0);
    assertEquals("Apples", apples.getName());
    assertEquals(3.0, apples.getQuantity(), 0);

    RecyclerView products = details.findViewById(ViewIds.shopping_list_details_recycler);
    await(() -> products.getChildCount() == 1);
    products.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(apples.getId(), shadowOf(details).getNextStartedActivity().getLongExtra("product_id", 0));

    details.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_shopping_list_options));
    Intent options = shadowOf(details).getNextStartedActivityForResult().intent;
    assertEquals(ShoppingListOptionsActivity.class.getName(), options.getComponent().getClassName());
    assertEquals(1L, options.getLongExtra("list_id", -1));
    shadowOf(details).receiveResult(options, Activity.RESULT_OK, new Intent().putExtra("list_removed", true));
    assertTrue(details.isFinishing());
  }
}
