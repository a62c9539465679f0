/*
 * Builds the list-detail screen from injected parts. onCreate creates a fresh presenter, feeds its
 * items into the RecyclerView through ItemsConsumer and the row delegate, and subscribes the empty
 * view, the title and edit requests. Adding or editing a product opens EditProductActivity. The
 * options menu opens the options screen for a result, and this screen closes when that result
 * reports the list removed. The list id is read again from the intent each time it is needed.
 */
package com.torritro.folderfan.presenter.shoppinglist.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivity
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductArguments
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsActivity
import com.torritro.promopromo.R
import io.reactivex.functions.Consumer

/**
 * One shopping list's products: tick them off, tap one to edit it, add one, open the list's
 * options. The list id travels in the "list_id" extra, its name in "list_name".
 */
class ShoppingListDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Lets onActivityResult tell the options screen's answer apart from any other result.
         */
        private const val REQUEST_OPTIONS = 1380

        fun createIntent(context: Context, listId: Long, listName: String): Intent =
                Intent(context, ShoppingListDetailsActivity::class.java)
                        .putExtra("list_id", listId)
                        .putExtra("list_name", listName)

        /** -1 when the intent has no "list_id". */
        @JvmStatic
        fun getListId(activity: AppCompatActivity): Long = activity.intent.getLongExtra("list_id", -1L)
    }

    /**
     * lateinit: reading either property before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterFactory: ShoppingListDetailsPresenterFactory
    lateinit var itemDelegate: ShoppingListItemDelegate

    /**
     * Re-read from the intent on every access rather than cached.
     */
    private val listId: Long
        get() = getListId(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_list_details)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // Title taken from the intent, shown until the presenter's listName emits the stored
            // name.
            title = intent.getStringExtra("list_name")
        }

        // A new presenter on every onCreate, so a recreated activity starts its flowables anew.
        val presenter = presenterFactory.create()
        val adapter = ItemsConsumer(listOf(itemDelegate))
        findViewById<RecyclerView>(ViewIds.shopping_list_details_recycler).apply {
            layoutManager = LinearLayoutManager(this@ShoppingListDetailsActivity, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        val emptyView = findViewById<View>(ViewIds.shopping_list_details_empty_view)
        findViewById<View>(ViewIds.add_product_button).setOnClickListener {
            // Opens the same editor as the edit path below, but with product id 0L instead of an
            // existing product's id.
            startActivity(EditProductActivity.createIntent(this, EditProductArguments(listId, 0L)))
        }

        // All five subscriptions, including the one that writes ticks, share the base activity's
        // disposables. RxView.visibility shows the empty view on true and sets it to GONE on
        // false.
        disposables.addAll(
                presenter.bindCheckChanges(),
                presenter.items.subscribe(adapter),
                presenter.isEmpty.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(emptyView)),
                presenter.listName.subscribe(Consumer { supportActionBar?.title = it }),
                presenter.editProductRequests.subscribe(Consumer {
                    // Uses the product's own listId rather than this screen's listId.
                    startActivity(EditProductActivity.createIntent(this, EditProductArguments(it.listId, it.id)))
                })
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.shopping_list_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.action_shopping_list_options) {
            // Started for a result so that onActivityResult can react when the list is removed
            // there.
            startActivityForResult(ShoppingListOptionsActivity.navigator.createIntent(this, listId), REQUEST_OPTIONS)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The options screen deleted the whole list: there is nothing left to show.
        if (requestCode == REQUEST_OPTIONS && resultCode == Activity.RESULT_OK && data?.getBooleanExtra("list_removed", false) == true) {
            // Reached only when data is non-null and carries true; a null data intent yields null,
            // and null == true is false, so the screen stays open.
            finish()
        }
    }
}
