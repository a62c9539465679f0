package com.torritro.folderfan.data;

import com.torritro.folderfan.api.SearchApi;
import com.torritro.folderfan.api.models.SearchResponse;
import com.torritro.folderfan.api.models.SearchSuggestionsResponse;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import i.w.d.j_2;
import l.b.a.a;

import io.reactivex.Flowable;

/**
 * Runs search queries on the scheduler from ioScheduler() and returns the results wrapped as
 * Either-typed Flowables.
 */
public final class SearchRepository {
    private final SearchApi searchApi;
    private final SchedulerProvider schedulerProvider;

    public SearchRepository(SearchApi searchApi, SchedulerProvider schedulerProvider) {
        j_2.e(searchApi, "searchApi");
        j_2.e(schedulerProvider, "schedulerProvider");

        this.searchApi = searchApi;
        this.schedulerProvider = schedulerProvider;
    }

    public final Flowable<a<Throwable, SearchResponse>> search(String query) {
        // The query is passed through unchanged, including null or empty values. The scheduler is
        // attached before the result is wrapped.
        Flowable<SearchResponse> ioScheduler = this.searchApi.search(query).toFlowable().I0(this.schedulerProvider.ioScheduler());
        j_2.d(ioScheduler, "searchApi.search(query)\n\u2026erProvider.ioScheduler())");
        return EitherRxKt.mapToEitherWithErrorFlowable(ioScheduler);
    }

    public final Flowable<a<Throwable, SearchSuggestionsResponse>> searchSuggestions(String query) {
        // Follows the same pattern as search: one response from the Single, the io scheduler
        // attached, then wrapped.
        Flowable<SearchSuggestionsResponse> ioScheduler = this.searchApi.searchSuggestions(query).toFlowable()
                .I0(this.schedulerProvider.ioScheduler());
        j_2.d(ioScheduler, "searchApi.searchSuggesti\u2026erProvider.ioScheduler())");
        return EitherRxKt.mapToEitherWithErrorFlowable(ioScheduler);
    }

}
