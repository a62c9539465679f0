/*
 * Holds the list id and the three dependencies so that create() can build a new presenter on each
 * call, each with its own processors and subscriptions.
 */
package com.torritro.folderfan.presenter.shoppinglist.details

import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.data.FavouritesRepository
import com.torritro.folderfan.data.ShoppingListRepository

/**
 * What ShoppingListDetailsActivity gets injected; it builds the presenter in onCreate.
 */
class ShoppingListDetailsPresenterFactory(
        private val listId: Long,
        private val shoppingListsDao: ShoppingListRepository,
        private val favouritesRepository: FavouritesRepository,
        private val schedulerProvider: SchedulerProvider
) {
    fun create() = ShoppingListDetailsPresenter(listId, shoppingListsDao, favouritesRepository, schedulerProvider)
}
