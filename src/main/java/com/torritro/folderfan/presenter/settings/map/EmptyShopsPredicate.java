/*
 * Passes only empty shop lists, so the presenter can tell the view that a search found no shops
 * and end progress.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Predicate;

import java.util.List;

final class EmptyShopsPredicate<T> implements Predicate<List<Shop>> {
    public static final EmptyShopsPredicate INSTANCE = new EmptyShopsPredicate<>();

    @Override
    public final boolean test(List<Shop> shops) {
        return shops.isEmpty();
    }
}
