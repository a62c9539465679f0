package com.torritro.folderfan.favourites;

import android.content.Context;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.SeenBrochureStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new FavouriteShopsPresenter; nothing is cached here, so any scoping has to
 * come from whoever holds this factory.
 */
public final class ShopsPresenterFactory implements Factory<FavouriteShopsPresenter> {

    private final Provider<FavouritesRepository> favouritesRepositoryProvider;
    private final Provider<SeenBrochureStore> seenBrochureStoreProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<VisitedBrochureDao> daoProvider;
    private final Provider<PreferencesStore> appPreferencesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<GridArranger> gridArrangerProvider;

    public ShopsPresenterFactory(
            Provider<FavouritesRepository> favouritesRepositoryProvider,
            Provider<SeenBrochureStore> seenBrochureStoreProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<VisitedBrochureDao> daoProvider,
            Provider<PreferencesStore> appPreferencesProvider,
            Provider<Context> contextProvider,
            Provider<DateFormatter> dateFormatterProvider,
            Provider<GridArranger> gridArrangerProvider) {
        this.favouritesRepositoryProvider = favouritesRepositoryProvider;
        this.seenBrochureStoreProvider = seenBrochureStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.daoProvider = daoProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.contextProvider = contextProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.gridArrangerProvider = gridArrangerProvider;
    }

    /**
     * Takes the same eight providers, in the same order, as the constructor.
     */
    public static ShopsPresenterFactory create(
            Provider<FavouritesRepository> favouritesRepositoryProvider,
            Provider<SeenBrochureStore> seenBrochureStoreProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<VisitedBrochureDao> daoProvider,
            Provider<PreferencesStore> appPreferencesProvider,
            Provider<Context> contextProvider,
            Provider<DateFormatter> dateFormatterProvider,
            Provider<GridArranger> gridArrangerProvider) {
        return new ShopsPresenterFactory(
                favouritesRepositoryProvider,
                seenBrochureStoreProvider,
                schedulerProvider,
                daoProvider,
                appPreferencesProvider,
                contextProvider,
                dateFormatterProvider,
                gridArrangerProvider);
    }

    @Override
    public FavouriteShopsPresenter get() {
        // Every provider is queried afresh on each call, so a provider that creates new instances
        // gives each presenter its own dependency.
        return new FavouriteShopsPresenter(
                favouritesRepositoryProvider.get(),
                seenBrochureStoreProvider.get(),
                schedulerProvider.get(),
                daoProvider.get(),
                appPreferencesProvider.get(),
                contextProvider.get(),
                dateFormatterProvider.get(),
                gridArrangerProvider.get()
        );
    }

}
