/*
 * Searches postal codes by a text query and emits each accepted result paired with that query
 * string. Later steps such as PostalCodesExtractor can then read the results while the query is
 * still available. The repository is supplied through the constructor.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.LocationError;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.List;

final class QueryLookup<T, R> implements Function {
    final PostalCodeRepository postalCodeRepository;

    public final Flowable<org.funktionale.either.Either<Throwable, Pair<String, List<PostalCodeDetails>>>> apply(String query) {
        PostalCodeRepository repository = postalCodeRepository;
        // An empty result is turned into a LOCATION_NOT_FOUND error
        Flowable filteredFlowable = EitherRxKt.mapRightToLeftFlowable(repository.searchByQuery(query),
                LocationError.LOCATION_NOT_FOUND.toThrowable(null),
                NonEmptyPredicate.INSTANCE);
        // Pairing runs on the already filtered stream, so an empty search never reaches
        // QueryPairMapper as a result.
        return EitherRxKt.mapRightFlowable(filteredFlowable, new QueryPairMapper(query));
    }

    @Override
    public Object apply(Object o) {
        return apply((String) o);
    }

    QueryLookup(PostalCodeRepository postalCodeRepository) {
        this.postalCodeRepository = postalCodeRepository;
    }
}
