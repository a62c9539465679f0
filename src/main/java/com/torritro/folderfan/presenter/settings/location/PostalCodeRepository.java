/*
 * Looks up postal code details through PostalCodeApi, either by coordinates or by free-text query,
 * and turns the single API response into a Flowable. Results are observed on the I/O scheduler and
 * passed through EitherRxKt.mapToEitherWithErrorFlowable, whose output is an Either of Throwable
 * or the list of details.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.PostalCodeApi;
import com.torritro.folderfan.api.models.PostalCodeDetails;
import com.torritro.folderfan.api.models.PostalCodesRequest;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;

import io.reactivex.Flowable;

import java.util.List;

public final class PostalCodeRepository {
    private final PostalCodeApi postalCodeApi;
    private final SchedulerProvider schedulerProvider;

    public PostalCodeRepository(PostalCodeApi postalCodeApi, SchedulerProvider schedulerProvider) {
        this.postalCodeApi = postalCodeApi;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * The coordinate lookup sends latitude and longitude with no query text.
     */
    public final Flowable<org.funktionale.either.Either<Throwable, List<PostalCodeDetails>>> searchByCoordinates(
            final double latitude,
            final double longitude
    ) {
        // The request object is built as soon as the method is called; observeOn only moves
        // downstream delivery to the I/O scheduler and does not choose the thread on which the
        // request itself is subscribed.
        Flowable<List<PostalCodeDetails>> postalCodes = postalCodeApi
                .searchPostalCodes(new PostalCodesRequest(null, latitude, longitude))
                .toFlowable()
                .observeOn(schedulerProvider.ioScheduler());
        return EitherRxKt.mapToEitherWithErrorFlowable(postalCodes);
    }

    /**
     * The text lookup sends the query with both coordinates null.
     */
    public final Flowable<org.funktionale.either.Either<Throwable, List<PostalCodeDetails>>> searchByQuery(final String query) {
        Flowable<List<PostalCodeDetails>> postalCodes = postalCodeApi
                .searchPostalCodes(new PostalCodesRequest(query, null, null))
                .toFlowable()
                .observeOn(schedulerProvider.ioScheduler());
        return EitherRxKt.mapToEitherWithErrorFlowable(postalCodes);
    }
}
