/*
 * Lets a Dagger graph construct ShopMapPresenter. The five providers are captured unread when the
 * factory is built. get() reads them all in one pass and passes the results straight to the
 * presenter's constructor. The factory holds no other state, so a single instance can serve every
 * request.
 */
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
public final class ShopMapPresenterFactory implements Factory<ShopMapPresenter> {
	/**
	 * One provider per constructor parameter of ShopMapPresenter, stored in the order the
	 * constructor takes them; none is read until get().
	 */
	private final Provider<DeviceLocationSource> locationProvider;
	private final Provider<PreferencesStore> preferencesProvider;
	private final Provider<SchedulerProvider> schedulerProvider;
	private final Provider<Resources> resourcesProvider;
	private final Provider<ShopsRepository> shopsRepositoryProvider;

	public ShopMapPresenterFactory(Provider<DeviceLocationSource> locationProvider, Provider<PreferencesStore> preferencesProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Resources> resourcesProvider, Provider<ShopsRepository> shopsRepositoryProvider) {
		this.locationProvider = locationProvider;
		this.preferencesProvider = preferencesProvider;
		this.schedulerProvider = schedulerProvider;
		this.resourcesProvider = resourcesProvider;
		this.shopsRepositoryProvider = shopsRepositoryProvider;
	}

	/**
	 * Static counterpart of the constructor with the same parameter order. The five Provider types
	 * are all distinct, so a misordered call here fails to compile.
	 */
	public static ShopMapPresenterFactory create(Provider<DeviceLocationSource> locationProvider, Provider<PreferencesStore> preferencesProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Resources> resourcesProvider, Provider<ShopsRepository> shopsRepositoryProvider) {
		return new ShopMapPresenterFactory(locationProvider, preferencesProvider, schedulerProvider, resourcesProvider, shopsRepositoryProvider);
	}

	/**
	 * Every call reads each provider again and returns a new presenter. Any reuse depends on what
	 * the providers hand back.
	 */
	@Override
	public ShopMapPresenter get() {
		// The arguments must stay in the order of the ShopMapPresenter constructor. Swapping two
		// of the same type would compile silently.
		return new ShopMapPresenter((DeviceLocationSource)this.locationProvider.get(), (PreferencesStore)this.preferencesProvider.get(), (SchedulerProvider)this.schedulerProvider.get(), (Resources)this.resourcesProvider.get(), (ShopsRepository)this.shopsRepositoryProvider.get());
	}
}
