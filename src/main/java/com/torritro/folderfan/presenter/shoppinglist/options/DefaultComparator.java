/*
 * Orders shopping products by id, highest first, by passing the ids in swapped order to Kotlin's
 * null-aware compareValues.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingProduct;

import java.util.Comparator;

// Descending order
public final class DefaultComparator implements Comparator<ShoppingProduct> {
    @Override
    public final int compare(ShoppingProduct product1, ShoppingProduct product2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(product2.getId(), product1.getId());
    }
}
