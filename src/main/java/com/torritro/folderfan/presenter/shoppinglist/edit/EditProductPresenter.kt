/*
 * Feeds the editor form and writes its values back through the repository. Whether the presenter
 * adds or updates is fixed at construction by productId. product reads the stored row once; save
 * pushes an Input into a processor. saved turns each Input into an add or an update, one after
 * another in order, and delivers each result on the UI scheduler.
 */
package com.torritro.folderfan.presenter.shoppinglist.edit

import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.data.ShoppingListRepository
import com.torritro.folderfan.db.ShoppingProduct
import com.torritro.folderfan.db.ShoppingProductQuantity
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Adds a product to a list, or changes the name, quantity, unit and price of an existing one.
 */
class EditProductPresenter(
        private val arguments: EditProductArguments,
        private val shoppingListsDao: ShoppingListRepository,
        schedulerProvider: SchedulerProvider
) {
    class Input(val name: String, val quantity: Double, val quantityType: ShoppingProductQuantity, val price: Double?)

    /**
     * A PublishProcessor keeps no history, so an Input sent while nothing subscribes to saved is
     * lost. Each subscriber to saved runs its own write for every Input.
     */
    private val saveProcessor: PublishProcessor<Input> = PublishProcessor.create()

    private val isNewProduct = arguments.productId == 0L

    /**
     * take(1) ends the read after the first emission, so later changes to the stored row do not
     * refill the form.
     */
    private val storedProduct: Flowable<ShoppingProduct> = if (isNewProduct) Flowable.empty()
            else shoppingListsDao.getShoppingProducts(arguments.productId).take(1)

    /**
     * The product as stored, once, to fill the form; nothing for a new product.
     */
    val product: Flowable<ShoppingProduct> = storedProduct
            .observeOn(schedulerProvider.uiScheduler())

    /**
     * One value per save, after the write. An edit keeps the product's other fields (list, tick,
     * shop, brochure dates, currency).
     */
    val saved: Flowable<Unit> = saveProcessor
            .concatMap { input ->
                if (isNewProduct) {
                    // A new product gets id 0, starts unticked and belongs to arguments.listId. It
                    // takes only name, unit, quantity and price from the form, and every other
                    // field is null.
                    shoppingListsDao.addShoppingProduct(ShoppingProduct(0L, input.name, arguments.listId, false, input.quantityType,
                            input.quantity, null, null, null, null, null, null, input.price, null))
                } else {
                    // Each save subscribes to storedProduct again and copies its first value,
                    // changing only the four form fields.
                    storedProduct.concatMap {
                        shoppingListsDao.updateShoppingProduct(it.copy(it.id, input.name, it.listId, it.isChecked, input.quantityType,
                                input.quantity, it.imagePath, it.shopId, it.shopName, it.shopIcon, it.brochureActiveFrom,
                                it.brochureExpireAfter, input.price, it.currency))
                    }
                }
            }
            .observeOn(schedulerProvider.uiScheduler())

    fun save(input: Input) {
        saveProcessor.onNext(input)
    }
}
