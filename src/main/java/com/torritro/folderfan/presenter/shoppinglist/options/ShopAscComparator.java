/*
 * Orders shopping products by shop name using the injected comparator; the sorter supplies natural
 * order with nulls last, so names run A to Z and products without a name come last.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingProduct;

import java.util.Comparator;

public final class ShopAscComparator implements Comparator<ShoppingProduct> {
    private final Comparator comparator;

    public ShopAscComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(ShoppingProduct product1, ShoppingProduct product2) {
        return comparator.compare(product1.getShopName(), product2.getShopName());
    }
}
