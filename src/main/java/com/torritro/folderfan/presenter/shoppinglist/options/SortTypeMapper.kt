/*
 * Extracts a SortList action's sort type; its cast throws on any other action, so filter first.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import com.torritro.folderfan.db.ShoppingListSorting
import io.reactivex.functions.Function

internal object SortTypeMapper : Function<ShoppingListOptionAction, ShoppingListSorting> {

    override fun apply(action: ShoppingListOptionAction) = (action as ShoppingListOptionAction.SortList).sortType
}
