/*
 * Maps a sorting choice to a product comparator and closes over the favourite shop ids for the
 * favourites ordering. Each call builds a new comparator. The ascending shop order and the
 * brochure-date order use natural order with nulls last. The descending shop order and the default
 * order swap their arguments instead.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingProduct;
import com.torritro.folderfan.db.ShoppingListSorting;

import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class ShoppingListSorter {
    private final List<String> favoriteShopIds;

    public ShoppingListSorter(List<String> favoriteShopIds) {
        this.favoriteShopIds = favoriteShopIds;
    }

    public final Comparator<ShoppingProduct> comparatorFor(ShoppingListSorting sortingType) {
        // A null sorting type makes the switch throw NullPointerException; a value with no case
        // throws NoWhenBranchMatchedException.
        switch (sortingType) {
            case DEFAULT:
                return new DefaultComparator();
            case SHOPS_ASC:
                return new ShopAscComparator(kotlin.comparisons.ComparisonsKt.nullsLast(kotlin.comparisons.ComparisonsKt.naturalOrder()));
            case SHOPS_DESC:
                return new ShopDescComparator();
            case PRODUCTS_NEWEST:
                return new ProductNewestComparator(kotlin.comparisons.ComparisonsKt.nullsLast(kotlin.comparisons.ComparisonsKt.naturalOrder()));
            case SHOPS_FAVOURITES:
                // Products of favourite shops first, products without a shop last
                return (product1, product2) -> {
                    boolean favourite1 = favoriteShopIds.contains(product1.getShopId());
                    boolean favourite2 = favoriteShopIds.contains(product2.getShopId());
                    // If either product is a favourite, favourites go first and two favourites
                    // tie. For example, favourite product1 against non-favourite product2 gives
                    // Boolean.compare(false, true) = -1, so product1 sorts first.
                    if (favourite1 || favourite2) {
                        return Boolean.compare(favourite2, favourite1);
                    }
                    // Among non-favourites only a missing shop id matters: those products sort
                    // after ones that have a shop, and all other pairs tie at 0.
                    if ((product1.getShopId() == null) != (product2.getShopId() == null)) {
                        return product1.getShopId() == null ? 1 : -1;
                    }
                    return 0;
                };
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
