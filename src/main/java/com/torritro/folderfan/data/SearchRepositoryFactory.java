package com.torritro.folderfan.data;

import com.torritro.folderfan.api.SearchApi;
import com.torritro.folderfan.common.SchedulerProvider;
import f.b.c_2;

/**
 * Each get() builds a new SearchRepository from fresh provider values.
 */
public final class SearchRepositoryFactory implements c_2<SearchRepository> {
    private final h.a.a<SearchApi> searchApiProvider;
    private final h.a.a<SchedulerProvider> schedulerProvider;

    public SearchRepositoryFactory(h.a.a<SearchApi> searchApiProvider, h.a.a<SchedulerProvider> schedulerProvider) {
        this.searchApiProvider = searchApiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SearchRepositoryFactory create(h.a.a<SearchApi> provider, h.a.a<SchedulerProvider> provider2) {
        return new SearchRepositoryFactory(provider, provider2);
    }

    public SearchRepository get() {
        return new SearchRepository(searchApiProvider.get(), schedulerProvider.get());
    }

}
