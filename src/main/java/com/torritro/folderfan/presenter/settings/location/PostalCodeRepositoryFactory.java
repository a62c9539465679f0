/*
 * Dagger factory that builds a new PostalCodeRepository on every get call from the current values
 * of its API and scheduler providers.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.PostalCodeApi;
import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostalCodeRepositoryFactory implements Factory<PostalCodeRepository> {
    private final Provider<PostalCodeApi> postalCodeApiProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public PostalCodeRepositoryFactory(Provider<PostalCodeApi> postalCodeApiProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.postalCodeApiProvider = postalCodeApiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public PostalCodeRepository get() {
        // Providers are read only here, not in the constructor or create, so creating the factory
        // triggers no dependency lookup.
        return new PostalCodeRepository(
                postalCodeApiProvider.get(),
                schedulerProvider.get()
        );
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static PostalCodeRepositoryFactory create(Provider<PostalCodeApi> postalCodeApiProvider,
                                                     Provider<SchedulerProvider> schedulerProvider) {
        return new PostalCodeRepositoryFactory(postalCodeApiProvider, schedulerProvider);
    }
}
