/*
 * Screen listing shopping list actions and sort choices, driven by the presenter's streams.
 * onCreate sets the layout and toolbar, builds a list adapter from three row delegates, then
 * subscribes the adapter and dialog handlers to the presenter, keeping every subscription in the
 * activity's disposables. Product-removal streams open a confirmation dialog with the product
 * count and run the supplied callback on confirm. A completed removal closes the screen, and a
 * deleted list closes it with an OK result carrying list_removed. The list id travels in the
 * launch intent under list_id, written by the navigator and read by ListIdExtras.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.folderfan.common.centertitletoolbar.ExternalTitleToolbar;
import com.torritro.folderfan.common.divider.DividerDelegate;
import com.torritro.folderfan.common.list.ItemsConsumer;
import com.torritro.folderfan.common.DialogHelper;
import com.torritro.promopromo.R;

import java.util.Arrays;

import javax.inject.Inject;

public final class ShoppingListOptionsActivity extends BaseActivity {
    /**
     * Shared entry point other screens use to build the intent that opens this screen.
     */
    public static final ShoppingListOptionsNavigator navigator = new ShoppingListOptionsNavigator();

    /**
     * ShoppingListOptionsInjector assigns this, and it must be set before onCreate reaches the
     * subscriptions below, which dereference it.
     */
    @Inject
    public ShoppingListOptionsPresenter presenter;

    /**
     * Installs the layout's toolbar as the action bar; the title and up arrow are set only if an
     * action bar exists afterwards.
     */
    private void setupToolbar() {
        setSupportActionBar((ExternalTitleToolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getResources().getString(R.string.shopping_list_options_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list_options);
        setupToolbar();
        // Each item the presenter emits is drawn by the matching one of these delegates: option
        // actions, sort options and dividers.
        ItemsConsumer adapter = new ItemsConsumer(Arrays.<com.jacekmarchwicki.universaladapter.ViewHolderManager>asList(
                new ShoppingListOptionActionDelegate(),
                new ShoppingListSortOptionDelegate(),
                new DividerDelegate()
        ));
        RecyclerView recycler = findViewById(ViewIds.shopping_list_options_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);
        // Fixed size is off, so the recycler remeasures itself when the number of rows changes.
        recycler.setHasFixedSize(false);

        // Every subscription, including the one bindSortTypeChanges returns, goes into one
        // disposable container so they can be disposed together.
        getDisposables().addAll(
                presenter.bindSortTypeChanges(),
                presenter.getItems().subscribe(adapter),
                presenter.getDialogs().subscribe(confirmAction ->
                        DialogHelper.INSTANCE.showConfirmFromResources(this, R.string.shopping_list_options_action_remove_list,
                                R.string.shopping_list_delete_confirmation_message, confirmAction)),
                presenter.getClearProductsFlowable().subscribe(productsWithAction ->
                        DialogHelper.INSTANCE.showConfirmDialog(this,
                                getResources().getString(R.string.shopping_list_options_action_clear_products),
                                getResources().getString(R.string.shopping_list_delete_products_message,
                                        productsWithAction.getProducts().size()),
                                productsWithAction.getAction())),
                presenter.getRemoveOutdatedFlowable().subscribe(productsWithAction ->
                        DialogHelper.INSTANCE.showConfirmDialog(this,
                                getResources().getString(R.string.shopping_list_options_action_remove_outdated_products),
                                getResources().getString(R.string.shopping_list_delete_products_message,
                                        productsWithAction.getProducts().size()),
                                productsWithAction.getAction())),
                presenter.getRemovePurchasedFlowable().subscribe(productsWithAction ->
                        DialogHelper.INSTANCE.showConfirmDialog(this,
                                getResources().getString(R.string.shopping_list_options_action_remove_purchased_products),
                                getResources().getString(R.string.shopping_list_delete_products_message,
                                        productsWithAction.getProducts().size()),
                                productsWithAction.getAction())),
                presenter.getRemoveProductsFlowable().subscribe(ignored -> finish()),
                presenter.getDeleteListFlowable().subscribe(ignored -> {
                    // Tells the caller through the result extra that the list no longer exists;
                    // the product removal stream above just finishes without a result.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("list_removed", true));
                    finish();
                })
        );
    }

    public abstract static class ListIdExtras {
        /**
         * One shared reader; the constructor is private, so getListId is the usual way in.
         */
        public static final ListIdReader reader = new ListIdReader();

        /**
         * Returns -1 when the launch intent has no list id.
         */
        public static final long getListId(AppCompatActivity activity) {
            return reader.readListId(activity);
        }

        public static final class ListIdReader {
            private ListIdReader() {}

            public final long readListId(AppCompatActivity activity) {
                // -1 is the fallback when no list_id extra was set, for example when the screen
                // was started without the navigator's intent.
                return activity.getIntent().getLongExtra("list_id", -1L);
            }
        }
    }

    public static final class ShoppingListOptionsNavigator {
        private ShoppingListOptionsNavigator() {}

        /**
         * Writes the id under list_id, the same key ListIdReader reads, so the two keys must
         * change together.
         */
        public final Intent createIntent(Context context, long listId) {
            Intent intent = new Intent(context, ShoppingListOptionsActivity.class);
            intent.putExtra("list_id", listId);
            return intent;
        }
    }
}
