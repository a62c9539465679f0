package com.torritro.folderfan.adapters;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.logging.DataLoader;

import io.reactivex.functions.Function;

/**
 * Despite its name, this returns the response's total count, not a page number. It feeds
 * brochuresCount.
 */
final class PageCountMapper<T, R> implements Function<T, R> {
    public static final PageCountMapper INSTANCE = new PageCountMapper();

    public final int getPageCount(DataLoader<Brochure> response) {
        return response.getCount();
    }

    @Override
    public Object apply(Object value) {
        return getPageCount((DataLoader) value);
    }
}
