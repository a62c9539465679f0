/*
 * Predicate that holds for empty lists; filterListEmpty uses its shared instance so that only
 * empty lists pass through.
 */
package com.torritro.folderfan.common.extensions;

import io.reactivex.functions.Predicate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class IsEmptyPredicate<T> implements Predicate<List<? extends T>> {
    public static final IsEmptyPredicate INSTANCE = new IsEmptyPredicate();

    @Override
    public final boolean test(List<? extends T> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.isEmpty();
    }
}
