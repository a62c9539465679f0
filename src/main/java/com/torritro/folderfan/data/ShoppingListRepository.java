/*
 * Wraps ShoppingDao so that every read and write on shopping lists and products returns a Flowable
 * subscribed on the I/O scheduler. Each write (add, update, delete) is deferred: it builds
 * Flowable.fromCallable around a single DAO call and emits Unit afterwards. As a result, the
 * database is untouched until subscription, and every subscription repeats the write. Reads return
 * the DAO's own Flowables with only subscribeOn added, so what they emit and how often is up to
 * ShoppingDao. The anonymous Callables reach the DAO through the static getDao accessor.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.db.ShoppingDao;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingListWithProducts;
import com.torritro.folderfan.db.ShoppingProduct;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShoppingListRepository {
    /**
     * The only data source; every method reads or writes through it.
     */
    private final ShoppingDao dbShoppingListsDao;
    private final SchedulerProvider schedulerProvider;

    public ShoppingListRepository(ShoppingDao dbShoppingListsDao, SchedulerProvider schedulerProvider) {
        Intrinsics.checkParameterIsNotNull(dbShoppingListsDao, "dbShoppingListsDao");
        Intrinsics.checkParameterIsNotNull(schedulerProvider, "schedulerProvider");

        this.dbShoppingListsDao = dbShoppingListsDao;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * The list object is captured by reference, so its state at subscription time, not at this
     * call, is what gets inserted.
     */
    public final Flowable<Unit> addShoppingList(final ShoppingList shoppingList) {
        Intrinsics.checkParameterIsNotNull(shoppingList, "shoppingList");
        // The Callable returns Unit.INSTANCE after the DAO call, so each subscription emits exactly one
        // item. Subscribing twice runs the DAO call twice.
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingListRepository.getDao(ShoppingListRepository.this).insertShoppingList(shoppingList);
            }

            // Returns Unit.INSTANCE rather than null, because RxJava 2 turns a null result from
            // fromCallable into an error.
            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Same deferred pattern as addShoppingList, inserting one product through
     * insertShoppingProduct.
     */
    public final Flowable<Unit> addShoppingProduct(final ShoppingProduct shoppingProduct) {
        Intrinsics.checkParameterIsNotNull(shoppingProduct, "shoppingProduct");
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingListRepository.getDao(ShoppingListRepository.this).insertShoppingProduct(shoppingProduct);
            }

            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Called with no arguments, the array is empty, and the DAO is still called once with that
     * empty array.
     */
    public final Flowable<Unit> deleteShoppingProducts(final ShoppingProduct ... shoppingProducts) {
        Intrinsics.checkParameterIsNotNull(shoppingProducts, "shoppingProducts");
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingDao dao = ShoppingListRepository.getDao(ShoppingListRepository.this);
                ShoppingProduct[] products = shoppingProducts;
                // The copy is made when the Callable runs, not when the method is called, so edits
                // to the caller's array before subscription are still seen; three products give
                // the DAO a new array of length 3.
                Object[] copy = Arrays.copyOf(products, products.length);
                // The cast succeeds because Arrays.copyOf keeps the runtime component type of the
                // source array, here ShoppingProduct[].
                dao.deleteShoppingProducts((ShoppingProduct[])copy);
            }

            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    public final Flowable<List<ShoppingListWithProducts>> getShoppingLists() {
        // Only subscribeOn is added; whether and when the DAO's Flowable emits again after a
        // change is decided by ShoppingDao.
        Flowable flowable = this.dbShoppingListsDao.getAllShoppingLists().subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "dbShoppingListsDao.getAl\u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * id goes straight to the DAO; what an unknown id yields depends on getShoppingListById.
     */
    public final Flowable<ShoppingListWithProducts> getShoppingList(long id) {
        Flowable flowable = this.dbShoppingListsDao.getShoppingListById(id).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "dbShoppingListsDao.getSh\u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Takes a single id and returns the DAO's stream for the product with that id.
     */
    public final Flowable<ShoppingProduct> getShoppingProducts(long id) {
        Flowable flowable = this.dbShoppingListsDao.getShoppingProductById(id).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "dbShoppingListsDao.getSh\u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Deferred delete of one list; nothing is removed until the result is subscribed.
     */
    public final Flowable<Unit> deleteShoppingList(final ShoppingList shoppingList) {
        Intrinsics.checkParameterIsNotNull(shoppingList, "shoppingList");
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingListRepository.getDao(ShoppingListRepository.this).deleteShoppingList(shoppingList);
            }

            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Deferred delete of a single product, alongside the varargs deleteShoppingProducts.
     */
    public final Flowable<Unit> deleteShoppingProduct(final ShoppingProduct shoppingProduct) {
        Intrinsics.checkParameterIsNotNull(shoppingProduct, "shoppingProduct");
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingListRepository.getDao(ShoppingListRepository.this).deleteShoppingProduct(shoppingProduct);
            }

            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Deferred update; the object's fields at subscription time are what get written.
     */
    public final Flowable<Unit> updateShoppingList(final ShoppingList shoppingList) {
        Intrinsics.checkParameterIsNotNull(shoppingList, "shoppingList");
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingListRepository.getDao(ShoppingListRepository.this).updateShoppingList(shoppingList);
            }

            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Same as updateShoppingList, for one product.
     */
    public final Flowable<Unit> updateShoppingProduct(final ShoppingProduct shoppingProduct) {
        Intrinsics.checkParameterIsNotNull(shoppingProduct, "shoppingProduct");
        Flowable flowable = Flowable.fromCallable(new Callable() {
            public final void execute() {
                ShoppingListRepository.getDao(ShoppingListRepository.this).updateShoppingProduct(shoppingProduct);
            }

            public Object call() {
                this.execute();
                return Unit.INSTANCE;
            }
        }).subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.fromCallable { \u2026erProvider.ioScheduler())");
        return flowable;
    }

    /**
     * Static access to the DAO, called from each anonymous Callable above.
     */
    public static final ShoppingDao getDao(ShoppingListRepository repository) {
        return repository.dbShoppingListsDao;
    }
}
