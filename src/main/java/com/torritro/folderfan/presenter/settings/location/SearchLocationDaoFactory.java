/*
 * Adapts LocationActivity.RepositoryFactory.select into a Dagger Factory so the graph can hand out
 * a SearchLocationDao. The three providers are stored at construction and read only when get()
 * runs. get() passes their instances to the static provideSearchLocationDao, which forwards them
 * to select and rejects a null result. Nothing else is kept between calls, so one factory can
 * serve any number of requests.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces a SearchLocationDao by delegating to LocationActivity.RepositoryFactory.
 */
public final class SearchLocationDaoFactory implements Factory<SearchLocationDao> {

    /**
     * Held unresolved; each provider is called only when get() asks for a DAO.
     */
    private final Provider<PlacesRepository> placesRepository;

    private final Provider<PostalCodeRepository> postalCodeRepository;

    private final Provider<SchedulerProvider> rxSchedulerProvider;

    public SearchLocationDaoFactory(Provider<PlacesRepository> repositoryProvider,
                               Provider<PostalCodeRepository> postalCodeRepositoryProvider,
                               Provider<SchedulerProvider> schedulerProviderProvider) {
        this.placesRepository = repositoryProvider;
        this.postalCodeRepository = postalCodeRepositoryProvider;
        this.rxSchedulerProvider = schedulerProviderProvider;
    }

    /**
     * Static counterpart of the constructor with no checks of its own, so a null provider fails
     * only when get() dereferences it.
     */
    public static SearchLocationDaoFactory create(Provider<PlacesRepository> repositoryProvider,
                                             Provider<PostalCodeRepository> postalCodeRepositoryProvider,
                                             Provider<SchedulerProvider> rxSchedulerProvider){
        return new SearchLocationDaoFactory(repositoryProvider, postalCodeRepositoryProvider, rxSchedulerProvider);
    }

    /**
     * Static, so it can be called without a factory instance. The check turns a null from create
     * into an exception with the message below instead of returning null.
     */
    public static SearchLocationDao provideSearchLocationDao(PlacesRepository placesRepository,
                                                          PostalCodeRepository postalCodeRepository,
                                                          SchedulerProvider rxSchedulerProvider) {

        // The arguments must follow select's parameter order. Whatever select returns, including
        // null, goes on to the check below.
        SearchLocationDao _repository =
                LocationActivity.RepositoryFactory.
                        select(placesRepository, postalCodeRepository, rxSchedulerProvider);

        return Preconditions.checkNotNull((SearchLocationDao)_repository, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public SearchLocationDao get() {
        // Each call reads all three providers in the parameter order of provideSearchLocationDao. The
        // result is shared only if the providers themselves hand out shared instances.
        SearchLocationDao _locationView =
                provideSearchLocationDao(
                        this.placesRepository.get(),
                        this.postalCodeRepository.get(),
                        this.rxSchedulerProvider.get()
                );

        return _locationView;
    }
}
