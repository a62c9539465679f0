/*
 * Maps any list to false without inspecting it. The presenter's loaded stream uses the shared
 * isEmptyList instance, so every list emission becomes false.
 */
package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

import java.util.List;

final class EmptyListFalse<T, R> implements Function<T, R> {
    public static final EmptyListFalse isEmptyList = new EmptyListFalse();

    @Override
    public Object apply(Object value) {
        alwaysFalse((List) value);
        return Boolean.FALSE;
    }

    public final boolean alwaysFalse(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> it) {
        return false;
    }
}
