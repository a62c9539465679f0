/*
 * Turns a load error into a DataLoader with no data and a count of 0. It puts -1 in the same
 * argument slot where the page mapper marks empty responses, so errors can join the page stream.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.logging.DataLoader;

import io.reactivex.functions.Function;

final class EmptyPageOnError<T, R> implements Function {
    public static final EmptyPageOnError INSTANCE;

    public final DataLoader<Brochure> apply(Throwable it) {
        return new DataLoader(null, 0, -1, 0, false, 27, null);
    }

    @Override
    public Object apply(Object value) {
        return apply((Throwable) value);
    }

    static {
        EmptyPageOnError instance = new EmptyPageOnError();
        INSTANCE = instance;
    }
}
