/*
 * A Kotlin one-argument function that pairs a fixed query string with a list of postal code
 * results. It produces the Pair<String, List> shape that PostalCodesExtractor and ToFalseMapper
 * take.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class QueryPairMapper extends Lambda<Pair<? extends String, ? extends List<? extends PostalCodeDetails>>> implements Function1<List<? extends PostalCodeDetails>, Pair<? extends String, ? extends List<? extends PostalCodeDetails>>> {
    final String query;

    @Override
    public final Pair<String, List<? extends PostalCodeDetails>> invoke(List<? extends PostalCodeDetails> it) {
        return TuplesKt.to(query, it);
    }

    QueryPairMapper(String query) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.query = query;
    }
}
