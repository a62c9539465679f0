/*
 * Passes every ShoppingList when the mode given at construction is DETAILS and none otherwise, so
 * a stream filtered by it passes all or nothing for the instance's life.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.db.ShoppingList;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

final class DetailsModeFilter<T> implements Predicate<ShoppingList> {
    final ShoppingListsFragment.Mode mode;

    final public boolean test(ShoppingList it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return mode == ShoppingListsFragment.Mode.DETAILS;
    }

    DetailsModeFilter(ShoppingListsFragment.Mode mode) {
        this.mode = mode;
    }
}
