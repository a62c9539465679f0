/*
 * Function returning the first element of a pair; mapToFirst shares it to unwrap items after they
 * were paired with another stream's value.
 */
package com.torritro.folderfan.common.extensions;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class PairFirstMapper<T, R> implements Function<Pair<? extends T, ? extends R>, T> {
    public static final PairFirstMapper INSTANCE = new PairFirstMapper();

    @Override
    public final T apply(Pair<? extends T, ? extends R> pair) {
        Intrinsics.checkParameterIsNotNull(pair, "pair");
        return pair.getFirst();
    }
}
