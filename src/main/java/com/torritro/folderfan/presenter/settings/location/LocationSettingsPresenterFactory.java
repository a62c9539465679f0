/*
 * Builds LocationSettingsPresenter instances for Dagger from five providers: a device location
 * source, a language manager, preference storage, a search location DAO and a scheduler provider.
 * The static create method and the constructor only store the providers, so no dependency is
 * fetched until get is called. Each get call asks every provider again and constructs a new
 * presenter, so whether dependencies are shared between presenters depends on the providers' own
 * scoping.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSettingsPresenterFactory implements Factory<LocationSettingsPresenter> {
    private final Provider<DeviceLocationSource> deviceLocationDaoProvider;
    private final Provider<LanguageManager> languageHelperProvider;
    private final Provider<PreferencesStore> appPreferencesProvider;
    private final Provider<SearchLocationDao> searchLocationDaoProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Providers are stored as given with no null check, so a null provider fails only when get
     * dereferences it.
     */
    public LocationSettingsPresenterFactory(Provider<DeviceLocationSource> deviceLocationDaoProvider, Provider<LanguageManager> languageHelperProvider, Provider<PreferencesStore> appPreferencesProvider, Provider<SearchLocationDao> searchLocationDaoProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.deviceLocationDaoProvider = deviceLocationDaoProvider;
        this.languageHelperProvider = languageHelperProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.searchLocationDaoProvider = searchLocationDaoProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public LocationSettingsPresenter get() {
        // Argument order must match the presenter constructor: location source, language manager,
        // preferences, search DAO, schedulers.
        return new LocationSettingsPresenter(
                deviceLocationDaoProvider.get(),
                languageHelperProvider.get(),
                appPreferencesProvider.get(),
                searchLocationDaoProvider.get(),
                schedulerProvider.get()
        );
    }

    public static LocationSettingsPresenterFactory create(Provider<DeviceLocationSource> deviceLocationDaoProvider,
                                                          Provider<LanguageManager> languageHelperProvider,
                                                          Provider<PreferencesStore> appPreferencesProvider,
                                                          Provider<SearchLocationDao> searchLocationDaoProvider,
                                                          Provider<SchedulerProvider> schedulerProvider) {
        return new LocationSettingsPresenterFactory(deviceLocationDaoProvider, languageHelperProvider, appPreferencesProvider, searchLocationDaoProvider, schedulerProvider);
    }
}
