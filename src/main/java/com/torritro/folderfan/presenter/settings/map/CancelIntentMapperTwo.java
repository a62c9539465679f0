/*
 * Turns any cancel signal into a pair of no shop and CANCEL, for merging with shop selections in
 * the selection-event stream.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import kotlin.Pair;

final class CancelIntentMapperTwo<T, R> implements Function<Object, Pair<Shop, ChoiceAction>> {
    public static final CancelIntentMapperTwo INSTANCE = new CancelIntentMapperTwo<>();

    @Override
    public final Pair<Shop, ChoiceAction> apply(Object it) {
        // The argument is ignored, so every signal gives the same pair.
        return new Pair<>(null, ChoiceAction.CANCEL);
    }
}
