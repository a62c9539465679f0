/*
 * Dagger factory for BrochureRepository: it holds the BrochuresApi and SchedulerProvider
 * providers, reads each once per get() in that order, and passes the values to the repository's
 * constructor.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.BrochuresApi;
import com.torritro.folderfan.common.SchedulerProvider;
import dagger.internal.Factory;

/**
 * Each get() builds a new BrochureRepository from fresh provider values.
 */
public final class BrochureRepositoryFactory implements Factory<BrochureRepository> {
    private final javax.inject.Provider<BrochuresApi> brochuresApiProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    public BrochureRepositoryFactory(javax.inject.Provider<BrochuresApi> brochuresApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        this.brochuresApiProvider = brochuresApiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Static counterpart of the constructor; it stores the providers and reads neither, so nothing
     * is resolved until get().
     */
    public static BrochureRepositoryFactory create(javax.inject.Provider<BrochuresApi> provider, javax.inject.Provider<SchedulerProvider> provider2) {
        return new BrochureRepositoryFactory(provider, provider2);
    }

    public BrochureRepository get() {
        return new BrochureRepository(brochuresApiProvider.get(), schedulerProvider.get());
    }
}
