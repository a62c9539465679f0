/*
 * Wraps a selected shop as a VALUE intent so it can be merged with cancel intents, which carry no
 * shop, for the list-item stream.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import kotlin.Pair;

final class ShopSelectionMapper<T, R> implements Function<Shop, Pair<Shop, ChoiceAction>> {
    public static final ShopSelectionMapper INSTANCE = new ShopSelectionMapper<>();

    @Override
    public final Pair<Shop, ChoiceAction> apply(Shop shop) {
        return new Pair<>(shop, ChoiceAction.VALUE);
    }
}
