/*
 * Maps a DataLoader of brochures to its count for RxJava. apply casts its untyped input and
 * delegates to getTotalCount, so any input that is not a DataLoader throws ClassCastException.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.logging.DataLoader;

import io.reactivex.functions.Function;

/**
 * Returns the response's total count, not a page number. It feeds brochuresCount.
 */
final class TotalCountMapper<T, R> implements Function<T, R> {
    /**
     * It is stateless, so this one instance can be shared.
     */
    public static final TotalCountMapper INSTANCE = new TotalCountMapper();

    public final int getTotalCount(DataLoader<Brochure> response) {
        return response.getCount();
    }

    @Override
    public Object apply(Object value) {
        return getTotalCount((DataLoader) value);
    }
}
