/*
 * Predicate that passes any SortList action, whatever its sort type, ahead of SortTypeMapper.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import io.reactivex.functions.Predicate

internal object SortListFilter : Predicate<ShoppingListOptionAction> {

    override fun test(action: ShoppingListOptionAction) = action is ShoppingListOptionAction.SortList
}
