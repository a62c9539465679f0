/*
 * Predicate that passes only the RemovePurchasedProducts action, used to filter the shared action
 * stream.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import io.reactivex.functions.Predicate

internal object RemovePurchasedFilter : Predicate<ShoppingListOptionAction> {

    override fun test(action: ShoppingListOptionAction) = action == ShoppingListOptionAction.RemovePurchasedProducts
}
