/*
 * Builds the options menu for one shopping list and turns chosen options into repository calls.
 * One list-with-products stream feeds both the menu items and every action stream. Each chosen
 * option arrives through actionProcessor, which the items are given, and each operation filters
 * that processor with one of the filter objects. Destructive options take two steps: the view
 * first receives a callback, and only calling it pushes into deleteConfirmedProcessor or
 * removeProductsProcessor, whose streams do the deleting. Sort changes are wired separately by
 * bindSortTypeChanges.
 */
package com.torritro.folderfan.presenter.shoppinglist.options

import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.divider.DividerItem
import com.torritro.folderfan.common.extensions.plusIf
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.data.ShoppingListRepository
import com.torritro.folderfan.db.ShoppingListSorting
import com.torritro.folderfan.db.ShoppingListWithProducts
import com.torritro.folderfan.db.ShoppingProduct
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables

class ShoppingListOptionsPresenter(
        listId: Long,
        private val shoppingListsDao: ShoppingListRepository,
        schedulerProvider: SchedulerProvider
) {

    /**
     * Single source of user choices; every action stream below filters this one processor.
     */
    private val actionProcessor: PublishProcessor<ShoppingListOptionAction> = PublishProcessor.create()
    /**
     * Publish processor, so a confirmation is dropped if deleteListFlowable has no subscriber at
     * that moment.
     */
    private val deleteConfirmedProcessor: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * Carries the product snapshot a ProductsWithAction callback was built with, so the deletion
     * matches what the view showed.
     */
    private val removeProductsProcessor: PublishProcessor<List<ShoppingProduct>> = PublishProcessor.create()

    private val shoppingListFlowable: Flowable<ShoppingListWithProducts> = shoppingListsDao
            .getShoppingList(listId)
            .replayLatestFlowable()

    /**
     * Rebuilt on each list emission in this order: actions header, then options paired with
     * product checks (any outdated, any checked, any at all), then delete-list always, a divider,
     * the sorting header, one entry per sort type except DEFAULT, and a closing divider.
     */
    private val itemsFlowable: Flowable<List<BaseAdapterItem>> = shoppingListFlowable
            .map { (shoppingList, products) ->
                listOf(ShoppingListOptionSection.ACTIONS)
                        .plusIf(ShoppingListOptionAction.RemoveOutdatedProducts) { products.any { isOutdated(it) } }
                        .plusIf(ShoppingListOptionAction.RemovePurchasedProducts, HasPurchasedProductsCheck(products))
                        .plusIf(ShoppingListOptionAction.ClearProducts, HasAnyProductsCheck(products))
                        .plus(ShoppingListOptionAction.RemoveListAction.INSTANCE)
                        .plus(ShoppingListOptionSection.DIVIDER)
                        .plus(ShoppingListOptionSection.SORTING)
                        .plus(ShoppingListSorting.values()
                                .filter { it != ShoppingListSorting.DEFAULT }
                                .map { ShoppingListOptionAction.SortList(it) })
                        .plus(ShoppingListOptionSection.DIVIDER)
                        .map {
                            when (it) {
                                // DIVIDER is tested before the section branch so it becomes the
                                // shared divider item, not a section header.
                                ShoppingListOptionSection.DIVIDER -> DividerItem.INSTANCE
                                is ShoppingListOptionSection -> ShoppingListOptionSectionItem(it)
                                is ShoppingListOptionAction.SortList -> {
                                    // Only the entry matching the list's stored sorting is marked
                                    // active; this branch must precede the general action branch
                                    // to get that flag.
                                    val isActive = it.sortType == shoppingList.sorting
                                    ShoppingListOptionActionItem(it, isActive, actionProcessor)
                                }
                                is ShoppingListOptionAction -> ShoppingListOptionActionItem(it, false, actionProcessor)
                                else -> throw IllegalStateException("Unexpected element: $it")
                            } as BaseAdapterItem
                        }
            }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Each delete-list pick emits a callback for the view to run once the user confirms; nothing
     * is deleted until it runs.
     */
    private val dialogsFlowable: Flowable<() -> Unit> = actionProcessor
            .filter(DeleteListFilter)
            .map { { deleteConfirmedProcessor.onNext(Unit) } }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Pairs a confirmation with the latest list and deletes that list; switchMap drops an
     * unfinished delete if a new pair arrives.
     */
    private val deleteListFlowable: Flowable<*> = Flowables
            .combineLatest(deleteConfirmedProcessor, shoppingListFlowable) { _, (shoppingList) -> shoppingList }
            .switchMap(shoppingListsDao::deleteShoppingList)
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * For a clear pick, hands the view every current product plus a callback that removes exactly
     * those.
     */
    private val clearProductsFlowable: Flowable<ProductsWithAction> = Flowables
            .combineLatest(actionProcessor.filter(ClearProductsFilter), shoppingListFlowable) { _, products ->
                ProductsWithAction(products.products) { removeProductsProcessor.onNext(products.products) }
            }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Outdated means brochureExpireAfter seconds times 1000 lies before now in milliseconds; 1000
     * becomes 1,000,000 ms, and products without the value never count.
     */
    private val removeOutdatedFlowable: Flowable<ProductsWithAction> = Flowables
            .combineLatest(actionProcessor.filter(RemoveOutdatedFilter), shoppingListFlowable) { _, (_, products) ->
                val outdatedProducts = products.filter { isOutdated(it) }
                // The callback removes this same filtered list even if the stored list changes
                // later.
                ProductsWithAction(outdatedProducts) { removeProductsProcessor.onNext(outdatedProducts) }
            }
            .observeOn(schedulerProvider.uiScheduler())

    private val removePurchasedFlowable: Flowable<ProductsWithAction> = Flowables
            .combineLatest(actionProcessor.filter(RemovePurchasedFilter), shoppingListFlowable) { _, (_, products) ->
                val checkedProducts = products.filter { it.isChecked }
                // Same two-step flow as outdated removal, limited to products marked checked.
                ProductsWithAction(checkedProducts) { removeProductsProcessor.onNext(checkedProducts) }
            }
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * Spreads the snapshot into the repository's vararg delete; a newer snapshot cancels an
     * unfinished delete through switchMap.
     */
    private val removeProductsFlowable: Flowable<*> = removeProductsProcessor
            .switchMap { shoppingListsDao.deleteShoppingProducts(*it.toTypedArray()) }
            .observeOn(schedulerProvider.uiScheduler())

    // validUntil is given in seconds
    private fun isOutdated(product: ShoppingProduct) =
            product.brochureExpireAfter != null && product.brochureExpireAfter * 1000 < System.currentTimeMillis()

    /**
     * Every getter returns the same stream each time, does nothing until subscribed, and delivers
     * on the UI scheduler.
     */
    fun getDialogs() = dialogsFlowable

    fun getDeleteListFlowable() = deleteListFlowable

    fun getItems() = itemsFlowable

    fun getClearProductsFlowable() = clearProductsFlowable

    fun getRemoveOutdatedFlowable() = removeOutdatedFlowable

    /**
     * Must be subscribed, or the ProductsWithAction callbacks delete nothing.
     */
    fun getRemoveProductsFlowable() = removeProductsFlowable

    fun getRemovePurchasedFlowable() = removePurchasedFlowable

    /**
     * Subscribes at once, unlike the getters; the caller owns the returned CompositeDisposable and
     * must dispose it to stop sort updates.
     */
    fun bindSortTypeChanges(): CompositeDisposable {
        val sortTypeChanges: Flowable<ShoppingListSorting> = actionProcessor
                .filter(SortListFilter)
                .map(SortTypeMapper)

        // Pairs a sort pick with the latest list and saves a copy with only the sorting replaced;
        // switchMap drops an unfinished update when another pick arrives.
        return CompositeDisposable(Flowables.combineLatest(sortTypeChanges, shoppingListFlowable) { sortType, (shoppingList) -> shoppingList to sortType }
                .switchMap { (shoppingList, sortType) ->
                    val newList = shoppingList.copy(shoppingList.id, shoppingList.name, sortType)
                    shoppingListsDao.updateShoppingList(newList)
                }
                .subscribe())
    }
}
