/*
 * Immutable pair of a product list and a no-argument callback; the activity shows the list size in
 * a confirmation dialog and passes the callback as the confirm action.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingProduct;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProductsWithAction {
    private final List<ShoppingProduct> products;
    private final Function0<Unit> action;

    public ProductsWithAction(List<ShoppingProduct> products, Function0<Unit> action) {
        this.products = products;
        this.action = action;
    }

    public final List<ShoppingProduct> getProducts() {
        return products;
    }

    public final Function0<Unit> getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProductsWithAction) {
                ProductsWithAction other = (ProductsWithAction) o;
                // The callback takes part in equality through its own equals, so two instances
                // with equal product lists still differ if their callbacks are not equal.
                if (Objects.equals(products, other.products) && Objects.equals(action, other.action)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null-safe hash in data-class style, e.g. a products hash of 7 and an action hash of 3
        // give 7 * 31 + 3 = 220; a null field counts as 0.
        int result = (products != null ? products.hashCode() : 0) * 31;
        return result + (action != null ? action.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProductsWithAction(products=" + products + ", action=" + action + ")";
    }
}
