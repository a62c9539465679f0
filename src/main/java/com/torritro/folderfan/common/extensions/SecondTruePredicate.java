/*
 * Predicate on (item, flag) pairs that holds when the flag is true; passIfTrue uses it before
 * unwrapping with BooleanPairFirstMapper.
 */
package com.torritro.folderfan.common.extensions;

import io.reactivex.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class SecondTruePredicate<T> implements Predicate<Pair<? extends T, Boolean>> {
    public static final SecondTruePredicate INSTANCE = new SecondTruePredicate();

    @Override
    public final boolean test(Pair<? extends T, Boolean> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getSecond().booleanValue();
    }
}
