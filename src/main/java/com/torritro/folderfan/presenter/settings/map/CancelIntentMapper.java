/*
 * Turns any cancel signal into a pair of no shop and ChoiceAction.CANCEL, so cancels can be merged
 * with shop selections into one intent stream.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import kotlin.Pair;

final class CancelIntentMapper<T, R> implements Function<Object, Pair<Shop, ChoiceAction>> {
    public static final CancelIntentMapper INSTANCE = new CancelIntentMapper<>();

    @Override
    public final Pair<Shop, ChoiceAction> apply(Object it) {
        // The incoming value is ignored; the null shop is what later yields an empty list and an
        // empty Option.
        return new Pair<>(null, ChoiceAction.CANCEL);
    }
}
