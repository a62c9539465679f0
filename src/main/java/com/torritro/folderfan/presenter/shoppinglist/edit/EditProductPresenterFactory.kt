/*
 * Holds the arguments, repository and scheduler provider, and builds a new EditProductPresenter
 * from them on every create call.
 */
package com.torritro.folderfan.presenter.shoppinglist.edit

import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.data.ShoppingListRepository

/**
 * What EditProductActivity gets injected; it builds the presenter in onCreate.
 */
class EditProductPresenterFactory(
        private val arguments: EditProductArguments,
        private val shoppingListsDao: ShoppingListRepository,
        private val schedulerProvider: SchedulerProvider
) {
    /**
     * No presenter is cached, so each call gets its own save stream.
     */
    fun create() = EditProductPresenter(arguments, shoppingListsDao, schedulerProvider)
}
