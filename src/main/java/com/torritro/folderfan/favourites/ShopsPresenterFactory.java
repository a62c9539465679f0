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

    /**
     * Field names do not match their types: applicationContextProvider supplies the
     * FavouritesRepository, settingsProvider the SeenBrochureStore and favouritesProvider the
     * GridArranger.
     */
    private final Provider<FavouritesRepository> applicationContextProvider;
    private final Provider<SeenBrochureStore> settingsProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<VisitedBrochureDao> daoProvider;
    private final Provider<PreferencesStore> appPreferencesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DateFormatter> dateValidityProvider;
    private final Provider<GridArranger> favouritesProvider;

    public ShopsPresenterFactory(
            Provider<FavouritesRepository> repoProvider,
            Provider<SeenBrochureStore> settingsProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<VisitedBrochureDao> daoProvider,
            Provider<PreferencesStore> appPreferencesProvider,
            Provider<Context> contextProvider,
            Provider<DateFormatter> dateValidityProvider,
            Provider<GridArranger> favouritesProvider) {
        this.applicationContextProvider = repoProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
        this.daoProvider = daoProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.contextProvider = contextProvider;
        this.dateValidityProvider = dateValidityProvider;
        this.favouritesProvider = favouritesProvider;
    }

    /**
     * Takes the same eight providers, in the same order, as the constructor.
     */
    public static ShopsPresenterFactory create(
            Provider<FavouritesRepository> repoProvider,
            Provider<SeenBrochureStore> settingsProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<VisitedBrochureDao> daoProvider,
            Provider<PreferencesStore> appPreferencesProvider,
            Provider<Context> contextProvider,
            Provider<DateFormatter> dateValidityProvider,
            Provider<GridArranger> favouritesProvider) {
        return new ShopsPresenterFactory(
                repoProvider,
                settingsProvider,
                schedulerProvider,
                daoProvider,
                appPreferencesProvider,
                contextProvider,
                dateValidityProvider,
                favouritesProvider);
    }

    @Override
    public FavouriteShopsPresenter get() {
        // Every provider is queried afresh on each call, so a provider that creates new instances
        // gives each presenter its own dependency.
        return new FavouriteShopsPresenter(
                applicationContextProvider.get(),
                settingsProvider.get(),
                schedulerProvider.get(),
                daoProvider.get(),
                appPreferencesProvider.get(),
                contextProvider.get(),
                dateValidityProvider.get(),
                favouritesProvider.get()
        );
    }

}
