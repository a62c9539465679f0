/*
 * Combines a confirm trigger, the current lists and a position into the pair (position, lists) and
 * drops the trigger. Arguments are cast by position, so the order of the withLatestFrom sources
 * must match.
 */
package com.torritro.folderfan.shoppinglists;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function3;

import java.util.List;

public final class DeleteDialogInputCombiner<T1, T2, T3, R> implements Function3 {
    @Override
    public final Object apply(Object t, Object t1, Object t2) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        Integer integer = (Integer) t2;
        List list = (List) t1;
        Unit unit = (Unit) t;
        return TuplesKt.to(integer, list);
    }
}
