package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import kotlin.Pair;

/**
 * Wraps a selected shop as a VALUE intent for the selection-event stream, where it is merged with
 * shopless cancel intents.
 */
final class ShopValueMapper<T, R> implements Function<Shop, Pair<Shop, ChoiceAction>> {
    public static final ShopValueMapper INSTANCE = new ShopValueMapper<>();

    @Override
    public final Pair<Shop, ChoiceAction> apply(Shop shop) {
        return new Pair<>(shop, ChoiceAction.VALUE);
    }
}
