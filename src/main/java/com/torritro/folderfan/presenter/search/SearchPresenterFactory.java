/*
 * Dagger factory that builds a SearchPresenter from seven injected providers. The constructor only
 * stores the providers and resolves nothing. Each get() call asks every provider for a value at
 * that moment and passes the values, in a fixed order, to the presenter constructor. Every call
 * therefore builds a new presenter with freshly fetched dependencies.
 */
package com.torritro.folderfan.presenter.search;

import android.content.res.Resources;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.data.SearchRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;

public final class SearchPresenterFactory implements dagger.internal.Factory<SearchPresenter>
{

    /**
     * The fields hold providers rather than values, so dependencies are fetched on each get()
     * call, not when the factory is made.
     */
    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<SearchRepository> repositoryProvider;
    private final javax.inject.Provider<VisitedBrochureDao> visitedBrochureDaoProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;
    private final javax.inject.Provider<FavouritesRepository> favouritesRepositoryProvider;
    private final javax.inject.Provider<PreferencesStore> appPreferencesProvider;
    private final javax.inject.Provider<GridArranger> gridArrangerProvider;

    /**
     * Only stores the providers; no provider is called here.
     */
    public SearchPresenterFactory(javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<SearchRepository> repositoryProvider, javax.inject.Provider<VisitedBrochureDao> visitedBrochureDaoProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider, javax.inject.Provider<FavouritesRepository> favouritesRepositoryProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider, javax.inject.Provider<GridArranger> gridArrangerProvider)
    {
        this.resourcesProvider = resourcesProvider;
        this.repositoryProvider = repositoryProvider;
        this.visitedBrochureDaoProvider = visitedBrochureDaoProvider;
        this.schedulerProvider = schedulerProvider;
        this.favouritesRepositoryProvider = favouritesRepositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.gridArrangerProvider = gridArrangerProvider;
    }

    @Override
    public SearchPresenter get()
    {
        // Argument order must follow the SearchPresenter constructor: resources, search
        // repository, visited brochure DAO, schedulers, favourites repository, preferences, grid
        // arranger.
        return new SearchPresenter(
                this.resourcesProvider.get(), this.repositoryProvider.get(), this.visitedBrochureDaoProvider.get(), this.schedulerProvider.get(), this.favouritesRepositoryProvider.get(), this.appPreferencesProvider.get(), this.gridArrangerProvider.get());
    }

    /**
     * Static counterpart of the constructor that adds no checks or caching.
     */
    public static SearchPresenterFactory create(javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<SearchRepository> repositoryProvider, javax.inject.Provider<VisitedBrochureDao> visitedBrochureDaoProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider, javax.inject.Provider<FavouritesRepository> favouritesRepositoryProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider, javax.inject.Provider<GridArranger> gridArrangerProvider)
    {
        return new SearchPresenterFactory(resourcesProvider, repositoryProvider, visitedBrochureDaoProvider, schedulerProvider, favouritesRepositoryProvider, appPreferencesProvider, gridArrangerProvider);
    }
}
