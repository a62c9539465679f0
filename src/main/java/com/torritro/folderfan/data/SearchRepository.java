/*
 * Runs search and search-suggestion queries against SearchApi. Each method turns the API result
 * into a Flowable and sets it to subscribe on the I/O scheduler from SchedulerProvider. It then
 * wraps the Flowable with EitherRxKt.mapToEitherWithErrorFlowable, so each item is an Either of a
 * Throwable or the response. No request starts until the returned Flowable is subscribed.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.SearchApi;
import com.torritro.folderfan.api.models.SearchResponse;
import com.torritro.folderfan.api.models.SearchSuggestionsResponse;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import kotlin.jvm.internal.Intrinsics;
import org.funktionale.either.Either;

import io.reactivex.Flowable;

public final class SearchRepository {
    private final SearchApi searchApi;
    private final SchedulerProvider schedulerProvider;

    public SearchRepository(SearchApi searchApi, SchedulerProvider schedulerProvider) {
        Intrinsics.checkParameterIsNotNull(searchApi, "searchApi");
        Intrinsics.checkParameterIsNotNull(schedulerProvider, "schedulerProvider");

        this.searchApi = searchApi;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * query gets no null check here, unlike the constructor's arguments, and reaches
     * searchApi.search unchanged.
     */
    public final Flowable<Either<Throwable, SearchResponse>> search(String query) {
        // subscribeOn makes the API call start on the I/O scheduler whatever thread subscribes,
        // the main thread included.
        Flowable<SearchResponse> ioScheduler = this.searchApi.search(query).toFlowable().subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(ioScheduler, "searchApi.search(query)\n\u2026erProvider.ioScheduler())");
        return EitherRxKt.mapToEitherWithErrorFlowable(ioScheduler);
    }

    /**
     * Same chain as search, but against the suggestions call and its response type.
     */
    public final Flowable<Either<Throwable, SearchSuggestionsResponse>> searchSuggestions(String query) {
        Flowable<SearchSuggestionsResponse> ioScheduler = this.searchApi.searchSuggestions(query).toFlowable()
                .subscribeOn(this.schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(ioScheduler, "searchApi.searchSuggesti\u2026erProvider.ioScheduler())");
        return EitherRxKt.mapToEitherWithErrorFlowable(ioScheduler);
    }

}
