/*
 * Dagger factory that builds a new SearchRepository on each get() from a SearchApi provider and a
 * SchedulerProvider provider; create wraps the constructor.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.SearchApi;
import com.torritro.folderfan.common.SchedulerProvider;
import dagger.internal.Factory;

public final class SearchRepositoryFactory implements Factory<SearchRepository> {
    private final javax.inject.Provider<SearchApi> searchApiProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    public SearchRepositoryFactory(javax.inject.Provider<SearchApi> searchApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        this.searchApiProvider = searchApiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SearchRepositoryFactory create(javax.inject.Provider<SearchApi> provider, javax.inject.Provider<SchedulerProvider> provider2) {
        return new SearchRepositoryFactory(provider, provider2);
    }

    /**
     * Both providers are read on every call, in the SearchRepository constructor's parameter
     * order.
     */
    public SearchRepository get() {
        return new SearchRepository(searchApiProvider.get(), schedulerProvider.get());
    }

}
