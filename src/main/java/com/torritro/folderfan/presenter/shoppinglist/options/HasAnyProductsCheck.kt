/*
 * Condition that is true when the given product list has any entry.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import com.torritro.folderfan.db.ShoppingProduct

internal class HasAnyProductsCheck(private val products: List<ShoppingProduct>) : () -> Boolean {

    override fun invoke(): Boolean = products.isNotEmpty()
}
