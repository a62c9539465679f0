package com.torritro.folderfan.presenter.search;

import android.content.res.Resources;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.data.SearchRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;

/**
 * Builds a new SearchPresenter from seven providers.
 */
public final class SearchPresenterFactory implements dagger.internal.Factory<SearchPresenter>
{

    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<SearchRepository> repositoryProvider;
    private final javax.inject.Provider<VisitedBrochureDao> databaseProvider;
    private final javax.inject.Provider<SchedulerProvider> helperProvider;
    private final javax.inject.Provider<FavouritesRepository> serviceProvider;
    private final javax.inject.Provider<PreferencesStore> appPreferencesProvider;
    private final javax.inject.Provider<GridArranger> imageUrlProvider;

    /**
     * Field names do not follow their types, for example imageUrlProvider holds a GridArranger. Go
     * by the types.
     */
    public SearchPresenterFactory(javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<SearchRepository> repositoryProvider, javax.inject.Provider<VisitedBrochureDao> databaseProvider, javax.inject.Provider<SchedulerProvider> helperProvider, javax.inject.Provider<FavouritesRepository> serviceProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider, javax.inject.Provider<GridArranger> imageUrlProvider)
    {
        this.resourcesProvider = resourcesProvider;
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.helperProvider = helperProvider;
        this.serviceProvider = serviceProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.imageUrlProvider = imageUrlProvider;
    }

    @Override
    public SearchPresenter get()
    {
        // Every provider is asked again on each get(), so each call yields a new presenter. The
        // argument order must match SearchPresenter's constructor exactly.
        return new SearchPresenter(
                this.resourcesProvider.get(), this.repositoryProvider.get(), this.databaseProvider.get(), this.helperProvider.get(), this.serviceProvider.get(), this.appPreferencesProvider.get(), this.imageUrlProvider.get());
    }

    /**
     * Same as the constructor, kept as a static entry point.
     */
    public static SearchPresenterFactory create(javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<SearchRepository> repositoryProvider, javax.inject.Provider<VisitedBrochureDao> databaseProvider, javax.inject.Provider<SchedulerProvider> helperProvider, javax.inject.Provider<FavouritesRepository> serviceProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider, javax.inject.Provider<GridArranger> imageUrlProvider)
    {
        return new SearchPresenterFactory(resourcesProvider, repositoryProvider, databaseProvider, helperProvider, serviceProvider, appPreferencesProvider, imageUrlProvider);
    }
}
