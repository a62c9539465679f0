/*
 * Orders products by shop name Z to A by swapping the arguments to compareValues, which ranks null
 * lowest, so unnamed shops come last.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingProduct;

import java.util.Comparator;

public final class ShopDescComparator implements Comparator<ShoppingProduct> {
    @Override
    public final int compare(ShoppingProduct product1, ShoppingProduct product2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(product2.getShopName(), product1.getShopName());
    }
}
