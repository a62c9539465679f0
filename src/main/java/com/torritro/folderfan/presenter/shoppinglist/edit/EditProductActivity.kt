/*
 * Shows the product form and fills it from the presenter's product stream. On save it hands the
 * entered values to the presenter, and it closes once the presenter reports the write. The
 * companion moves the list and product ids between an Intent and EditProductArguments, so
 * createIntent and getArguments share keys and defaults. presenterFactory must be set before
 * onCreate, which builds one presenter and subscribes to both of its streams.
 */
package com.torritro.folderfan.presenter.shoppinglist.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.promopromo.R
import io.reactivex.functions.Consumer
import java.text.NumberFormat
import java.text.ParseException

/**
 * The product editor. The list and product ids travel in the extras "list_id" and "product_id".
 */
class EditProductActivity : BaseActivity() {
    companion object {
        /**
         * Writes the same keys that getArguments reads; a key renamed on one side only makes the
         * other side fall back to its defaults.
         */
        fun createIntent(context: Context, arguments: EditProductArguments): Intent =
                Intent(context, EditProductActivity::class.java)
                        .putExtra("list_id", arguments.listId)
                        .putExtra("product_id", arguments.productId)

        @JvmStatic
        fun getArguments(activity: AppCompatActivity): EditProductArguments =
                EditProductArguments(activity.intent.getLongExtra("list_id", -1L), activity.intent.getLongExtra("product_id", 0L))
    }

    lateinit var presenterFactory: EditProductPresenterFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_product)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.edit_product_title)
        }

        // presenterFactory is lateinit, so reading it here before injection throws
        // UninitializedPropertyAccessException.
        val presenter = presenterFactory.create()
        val nameInput = findViewById<EditText>(ViewIds.edit_product_name)
        val quantityInput = findViewById<EditText>(ViewIds.edit_product_quantity)
        val priceInput = findViewById<EditText>(ViewIds.edit_product_price)
        val unitSpinner = findViewById<Spinner>(ViewIds.edit_product_unit)
        // The captions are mapped from UNITS in order, so a spinner position is also an index into
        // UNITS when saving and filling.
        unitSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                ShoppingProductUnits.UNITS.map { getString(ShoppingProductUnits.captionOf(it)) })

        findViewById<View>(ViewIds.edit_product_save).setOnClickListener {
            // An empty or unreadable quantity is saved as 1.0, while an unreadable price is saved
            // as null.
            presenter.save(EditProductPresenter.Input(
                    nameInput.text.toString(),
                    parseNumber(quantityInput.text.toString()) ?: 1.0,
                    ShoppingProductUnits.UNITS[unitSpinner.selectedItemPosition],
                    parseNumber(priceInput.text.toString())))
        }

        // Both subscriptions go into the activity's disposables. The form is filled from each
        // stored value, a new product leaves it blank, and each finished save calls finish().
        disposables.addAll(
                presenter.product.subscribe(Consumer {
                    nameInput.setText(it.name)
                    quantityInput.setText(ShoppingProductUnits.formatQuantity(it.quantity))
                    unitSpinner.setSelection(ShoppingProductUnits.UNITS.indexOf(it.quantityType))
                    priceInput.setText(it.price?.toString())
                }),
                presenter.saved.subscribe(Consumer { finish() })
        )
    }

    private fun parseNumber(text: String): Double? =
            text.toDoubleOrNull() ?: try {
                NumberFormat.getInstance().apply { isGroupingUsed = false }.parse(text)?.toDouble()
            } catch (e: ParseException) {
                null
            }
}
