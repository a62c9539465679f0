/*
 * Predicate that passes only the ClearProducts action through an action stream's filter.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import io.reactivex.functions.Predicate

internal object ClearProductsFilter : Predicate<ShoppingListOptionAction> {

    override fun test(action: ShoppingListOptionAction) = action == ShoppingListOptionAction.ClearProducts
}
