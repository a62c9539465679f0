/*
 * Wraps a ShoppingProduct as a list row keyed by its id, and lets the row report taps: emitCheck
 * and emitEdit push the same product into the check subscriber or the edit subscriber. The row
 * keeps the product and both subscribers it was built with and does nothing else to them.
 */
package com.torritro.folderfan.presenter.shoppinglist.details;

import com.torritro.folderfan.common.list.BaseItem;
import com.torritro.folderfan.db.ShoppingProduct;

import java.util.Objects;

import org.reactivestreams.Subscriber;

/**
 * One product row. The product id is the item id; equality compares the product and both
 * subscribers.
 */
public final class ShoppingProductItem extends BaseItem<Long> {
    private final ShoppingProduct product;
    private final Subscriber<ShoppingProduct> checkSubscriber;
    private final Subscriber<ShoppingProduct> editSubscriber;

    public ShoppingProductItem(ShoppingProduct product, Subscriber<ShoppingProduct> checkSubscriber, Subscriber<ShoppingProduct> editSubscriber) {
        super(product.getId());
        this.product = product;
        this.checkSubscriber = checkSubscriber;
        this.editSubscriber = editSubscriber;
    }

    public final ShoppingProduct getProduct() {
        return product;
    }

    /**
     * Calls onNext directly on the given subscriber, on the caller's thread, with no buffering or
     * filtering in between.
     */
    public final void emitCheck() {
        checkSubscriber.onNext(product);
    }

    public final void emitEdit() {
        editSubscriber.onNext(product);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShoppingProductItem)) {
            return false;
        }
        ShoppingProductItem item = (ShoppingProductItem) other;
        // Two rows with equal products but different subscriber objects are unequal. hashCode
        // hashes the same three fields, so it stays consistent with this check.
        return Objects.equals(product, item.product)
                && Objects.equals(checkSubscriber, item.checkSubscriber)
                && Objects.equals(editSubscriber, item.editSubscriber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product, checkSubscriber, editSubscriber);
    }
}
