/*
 * Function that extracts the item from an (item, flag) pair; passIfTrue applies it after
 * SecondTruePredicate has kept only the pairs whose flag is true.
 */
package com.torritro.folderfan.common.extensions;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class BooleanPairFirstMapper<T, R> implements Function<Pair<? extends T, Boolean>, T> {
    public static final BooleanPairFirstMapper INSTANCE = new BooleanPairFirstMapper();

    @Override
    public final T apply(Pair<? extends T, Boolean> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getFirst();
    }
}
