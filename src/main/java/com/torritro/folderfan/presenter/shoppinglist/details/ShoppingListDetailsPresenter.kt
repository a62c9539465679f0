/*
 * Turns a repository stream of one list with its products into view-ready streams. The list and
 * the favourite shop ids are combined into a shared, sorted product list, from which the adapter
 * items and the empty flag are derived. Every row item receives both processors, so row taps flow
 * back here as check or edit events. In bindCheckChanges, concatMap writes ticks one at a time in
 * arrival order, each as a copy of the tapped product with isChecked inverted; for example, a
 * product stored with false is written back with true.
 */
package com.torritro.folderfan.presenter.shoppinglist.details

import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.data.FavouritesRepository
import com.torritro.folderfan.data.ShoppingListRepository
import com.torritro.folderfan.db.ShoppingListWithProducts
import com.torritro.folderfan.db.ShoppingProduct
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListSorter
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables

/**
 * One list's products in the list's sort order. Ticking a row flips the product's checked state in
 * the database; tapping a row asks for the product editor.
 */
class ShoppingListDetailsPresenter(
        listId: Long,
        private val shoppingListsDao: ShoppingListRepository,
        favouritesRepository: FavouritesRepository,
        schedulerProvider: SchedulerProvider
) {

    /**
     * Both processors are handed to every row item and are never completed here, so their streams
     * end only when subscribers dispose.
     */
    private val checkProcessor: PublishProcessor<ShoppingProduct> = PublishProcessor.create()
    private val editProcessor: PublishProcessor<ShoppingProduct> = PublishProcessor.create()

    /**
     * Feeds both productsFlowable and listName, so both follow the same stored list.
     */
    private val shoppingListFlowable: Flowable<ShoppingListWithProducts> = shoppingListsDao
            .getShoppingList(listId)
            .replayLatestFlowable()

    /**
     * Sorted again on every change of the list or of the favourite shops, which SHOPS_FAVOURITES
     * puts first.
     */
    private val productsFlowable: Flowable<List<ShoppingProduct>> = Flowables
            .combineLatest(shoppingListFlowable, favouritesRepository.favouriteShopIds) { (shoppingList, products), favouriteShopIds ->
                products.sortedWith(ShoppingListSorter(favouriteShopIds).comparatorFor(shoppingList.sorting))
            }
            .replayLatestFlowable()

    /**
     * New item objects are built on every emission; the move to the UI scheduler happens only
     * after the mapping.
     */
    val items: Flowable<List<BaseAdapterItem>> = productsFlowable
            .map { products -> products.map { ShoppingProductItem(it, checkProcessor, editProcessor) as BaseAdapterItem } }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Derived from the same sorted list as items, so the empty view and the rows change together.
     */
    val isEmpty: Flowable<Boolean> = productsFlowable
            .map { it.isEmpty() }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Emits on every list change, even when the name stays the same.
     */
    val listName: Flowable<String> = shoppingListFlowable
            .map { it.shoppingList.name }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Passes edit taps on to the UI thread; PublishProcessor keeps nothing, so a tap with no
     * subscriber is dropped.
     */
    val editProductRequests: Flowable<ShoppingProduct> = editProcessor
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * The caller owns the returned disposable; ticks are written only while it is held.
     */
    fun bindCheckChanges(): CompositeDisposable = CompositeDisposable(checkProcessor
            .concatMap { shoppingListsDao.updateShoppingProduct(it.copy(it.id, it.name, it.listId, !it.isChecked, it.quantityType,
                    it.quantity, it.imagePath, it.shopId, it.shopName, it.shopIcon, it.brochureActiveFrom, it.brochureExpireAfter,
                    it.price, it.currency)) }
            .subscribe())
}
