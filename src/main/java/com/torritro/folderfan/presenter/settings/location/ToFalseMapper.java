/*
 * Maps any Either that holds either an error or a query/results pair to Boolean.FALSE; the content
 * is never read.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.List;

final class ToFalseMapper<T, R> implements Function {
    public static final ToFalseMapper INSTANCE = new ToFalseMapper();

    @Override
    public Object apply(Object o) {
        // Only the cast to Either can fail here; the helper's own result is discarded.
        alwaysFalse((org.funktionale.either.Either) o);
        return Boolean.FALSE;
    }

    public final boolean alwaysFalse(org.funktionale.either.Either<? extends Throwable, ? extends Pair<String, ? extends List<PostalCodeDetails>>> it) {
        return false;
    }
}
