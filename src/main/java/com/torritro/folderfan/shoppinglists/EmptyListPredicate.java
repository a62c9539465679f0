/*
 * Maps a list of shopping lists with their products to true when it has no elements, so [] gives
 * true and [A] gives false; one shared instance holds no state.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.db.ShoppingListWithProducts;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import java.util.List;

final class EmptyListPredicate<T, R> implements Function<List<? extends ShoppingListWithProducts>, Boolean> {
    public static final EmptyListPredicate INSTANCE = new EmptyListPredicate();

    final public Boolean apply(List<? extends ShoppingListWithProducts> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(it.isEmpty());
    }
}
