/*
 * Condition that is true when at least one of the given products is checked.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import com.torritro.folderfan.db.ShoppingProduct

internal class HasPurchasedProductsCheck(private val products: List<ShoppingProduct>) : () -> Boolean {

    override fun invoke() = products.any(ShoppingProduct::isChecked)
}
