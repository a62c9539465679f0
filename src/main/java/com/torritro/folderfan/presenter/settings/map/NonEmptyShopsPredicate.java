/*
 * Passes only non-empty shop lists, so icon loading starts only when a search returned at least
 * one shop.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Predicate;

import java.util.List;

final class NonEmptyShopsPredicate<T> implements Predicate<List<Shop>> {
    public static final NonEmptyShopsPredicate INSTANCE = new NonEmptyShopsPredicate<>();

    @Override
    public final boolean test(List<Shop> shops) {
        return !shops.isEmpty();
    }
}
