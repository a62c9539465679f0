/*
 * Defers the lookup of the list at a stored position until invoked, so an out-of-range index
 * throws at that point rather than at construction; for example, lists [A, B] with position 2
 * throw IndexOutOfBoundsException.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.db.ShoppingListWithProducts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.List;

final class SelectedListSupplier extends Lambda<ShoppingListWithProducts> implements Function0<ShoppingListWithProducts> {
    final List lists;
    final Integer position;

    @Override
    public final ShoppingListWithProducts invoke() {
        List list = lists;
        Integer integer = position;
        Intrinsics.checkNotNullExpressionValue(integer, "position");
        return (ShoppingListWithProducts) list.get(integer);
    }

    SelectedListSupplier(List list, Integer integer) {
        super(0);
        lists = list;
        position = integer;
    }
}
