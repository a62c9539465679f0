/*
 * Passes a ShoppingList only when its name has at least one character; an empty name is dropped,
 * while a name of only spaces passes.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.db.ShoppingList;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

final class NonBlankNameFilter<T> implements Predicate<ShoppingList> {
    public static final NonBlankNameFilter INSTANCE = new NonBlankNameFilter();

    final public boolean test(ShoppingList it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getName().length() > 0;
    }
}
