/*
 * Predicate that passes only the RemoveOutdatedProducts action, used to filter the shared action
 * stream.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import io.reactivex.functions.Predicate

internal object RemoveOutdatedFilter : Predicate<ShoppingListOptionAction> {

    override fun test(action: ShoppingListOptionAction) = action == ShoppingListOptionAction.RemoveOutdatedProducts
}
