package com.torritro.folderfan.presenter.settings.map;

import android.content.res.Resources;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.ShopsRepository;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ShopMapPresenter from five providers, each resolved on demand.
 */
public final class PresenterFactory implements Factory<ShopMapPresenter> {
	private final Provider<DeviceLocationSource> locationProvider;
	private final Provider<PreferencesStore> preferencesProvider;
	private final Provider<SchedulerProvider> appUtilsProvider;
	private final Provider<Resources> resourcesProvider;
	private final Provider<ShopsRepository> helperProvider;

	public PresenterFactory(Provider<DeviceLocationSource> locationProvider, Provider<PreferencesStore> preferencesProvider, Provider<SchedulerProvider> appUtilsProvider, Provider<Resources> resourcesProvider, Provider<ShopsRepository> helperProvider) {
		this.locationProvider = locationProvider;
		this.preferencesProvider = preferencesProvider;
		this.appUtilsProvider = appUtilsProvider;
		this.resourcesProvider = resourcesProvider;
		this.helperProvider = helperProvider;
	}

	public static PresenterFactory create(Provider<DeviceLocationSource> locationProvider, Provider<PreferencesStore> preferencesProvider, Provider<SchedulerProvider> appUtilsProvider, Provider<Resources> resourcesProvider, Provider<ShopsRepository> helperProvider) {
		return new PresenterFactory(locationProvider, preferencesProvider, appUtilsProvider, resourcesProvider, helperProvider);
	}

	/**
	 * Every call reads each provider again and returns a new presenter. Any reuse depends on what
	 * the providers hand back.
	 */
	@Override
	public ShopMapPresenter get() {
		// The arguments must stay in the order of the ShopMapPresenter constructor. Swapping two
		// of the same type would compile silently.
		return new ShopMapPresenter((DeviceLocationSource)this.locationProvider.get(), (PreferencesStore)this.preferencesProvider.get(), (SchedulerProvider)this.appUtilsProvider.get(), (Resources)this.resourcesProvider.get(), (ShopsRepository)this.helperProvider.get());
	}
}
