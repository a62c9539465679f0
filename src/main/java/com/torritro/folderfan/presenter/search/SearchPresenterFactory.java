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
public final class SearchPresenterFactory implements f.b.c_2<SearchPresenter>
{

    private final h.a.a<Resources> resourcesProvider;
    private final h.a.a<SearchRepository> repositoryProvider;
    private final h.a.a<VisitedBrochureDao> databaseProvider;
    private final h.a.a<SchedulerProvider> helperProvider;
    private final h.a.a<FavouritesRepository> serviceProvider;
    private final h.a.a<PreferencesStore> appPreferencesProvider;
    private final h.a.a<GridArranger> imageUrlProvider;

    /**
     * Field names do not follow their types, for example imageUrlProvider holds a GridArranger. Go
     * by the types.
     */
    public SearchPresenterFactory(h.a.a<Resources> resourcesProvider, h.a.a<SearchRepository> repositoryProvider, h.a.a<VisitedBrochureDao> databaseProvider, h.a.a<SchedulerProvider> helperProvider, h.a.a<FavouritesRepository> serviceProvider, h.a.a<PreferencesStore> appPreferencesProvider, h.a.a<GridArranger> imageUrlProvider)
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
    public static SearchPresenterFactory create(h.a.a<Resources> resourcesProvider, h.a.a<SearchRepository> repositoryProvider, h.a.a<VisitedBrochureDao> databaseProvider, h.a.a<SchedulerProvider> helperProvider, h.a.a<FavouritesRepository> serviceProvider, h.a.a<PreferencesStore> appPreferencesProvider, h.a.a<GridArranger> imageUrlProvider)
    {
        return new SearchPresenterFactory(resourcesProvider, repositoryProvider, databaseProvider, helperProvider, serviceProvider, appPreferencesProvider, imageUrlProvider);
    }
}
