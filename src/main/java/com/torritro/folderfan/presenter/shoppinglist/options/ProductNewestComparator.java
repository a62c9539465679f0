/*
 * Orders shopping products by brochure start date, handing the two dates to the injected
 * comparator; the sorter supplies natural order with nulls last.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingProduct;

import java.util.Comparator;

public final class ProductNewestComparator implements Comparator<ShoppingProduct> {
    private final Comparator comparator;

    public ProductNewestComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(ShoppingProduct product1, ShoppingProduct product2) {
        return comparator.compare(product1.getBrochureActiveFrom(), product2.getBrochureActiveFrom());
    }
}
