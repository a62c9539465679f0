/*
 * Predicate used to filter an action stream down to the single delete-list action instance.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import io.reactivex.functions.Predicate

internal object DeleteListFilter : Predicate<ShoppingListOptionAction> {

    override fun test(action: ShoppingListOptionAction) = action == ShoppingListOptionAction.RemoveListAction.INSTANCE
}
