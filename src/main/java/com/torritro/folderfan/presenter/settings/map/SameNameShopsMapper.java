/*
 * From a shop list, picks the shops whose name equals the name of the shop in the given selection
 * intent and returns them sorted by distance, nearest first.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class SameNameShopsMapper<T, R> implements Function<List<Shop>, List<Shop>> {
    /**
     * Holds the selection intent this mapper was built for; the presenter creates one per VALUE
     * intent.
     */
    final Pair<Shop, ChoiceAction> intent;

    SameNameShopsMapper(Pair<Shop, ChoiceAction> intent) {
        this.intent = intent;
    }

    @Override
    public final List<Shop> apply(List<Shop> shops) {
        Collection<Shop> collection = new ArrayList<>();
        for (Shop shop : shops) {
            // Needs a non-null shop in the intent; names are compared null-safely, so two null
            // names count as equal.
            if (Intrinsics.areEqual(shop.getName(), intent.getFirst().getName())) {
                collection.add(shop);
            }
        }
        // Returns a new sorted list; shops without a location come before all others.
        return CollectionsKt.sortedWith(collection, new DistanceComparator<>());
    }
}
