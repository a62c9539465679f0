/*
 * Drops the query string from a query/results pair and returns only the postal code list, undoing
 * the pairing done by QueryPairMapper.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.List;

final class PostalCodesExtractor<T, R> implements Function {

    public static final PostalCodesExtractor INSTANCE = new PostalCodesExtractor();

    public final List<PostalCodeDetails> apply(Pair<String, ? extends List<PostalCodeDetails>> it) {
        return it.getSecond();
    }

    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
