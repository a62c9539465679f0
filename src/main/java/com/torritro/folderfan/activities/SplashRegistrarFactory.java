/*
 * Builds a SplashRegistrar from nine providers for dependency injection. The providers are stored
 * at construction and only read in get, which calls each one once and passes the results in the
 * constructor's parameter order. Each get returns a new SplashRegistrar, so each instance builds
 * its own replayed registration stream and no two instances share a run.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.AuthRepository;
import com.torritro.folderfan.data.DeviceRegistrationRepository;
import com.torritro.folderfan.data.DeviceRegistrationSubscriber;
import com.torritro.folderfan.data.FavoritesRepository;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRegistrarFactory implements Factory<SplashRegistrar> {

    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<PreferencesStore> appPreferencesProvider;
    private final Provider<DeviceRegistrationStore> deviceRegistrationStoreProvider;
    /**
     * Two provider types with near-identical names are kept apart. FavoritesRepository supplies
     * loadFavoriteShops for the favourites read. FavouritesRepository supplies the stored shop ids
     * and setFavouriteShops used when forcing a logout.
     */
    private final Provider<FavoritesRepository> favoritesRepositoryProvider;
    private final Provider<FavouritesRepository> favouritesRepositoryProvider;
    /**
     * Gives both the io scheduler for the reads and the ui scheduler that delivers
     * registrationStream.
     */
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<DeviceRegistrationRepository> deviceRegistrationRepositoryProvider;
    private final Provider<DeviceRegistrationSubscriber> deviceRegistrationSubscriberProvider;
    /**
     * Supplies the flag that allows isRegistrationNeeded to return true; when it is false, no
     * device registration is attempted.
     */
    private final Provider<Boolean> checkDeviceProvider;


    /**
     * Only keeps the providers and fetches nothing, so a provider whose object is not yet
     * available can still be passed in.
     */
    public SplashRegistrarFactory(
            Provider<AuthRepository> authRepositoryProvider,
            Provider<PreferencesStore> appPreferencesProvider,
            Provider<DeviceRegistrationStore> deviceRegistrationStoreProvider,
            Provider<FavoritesRepository> favoritesRepositoryProvider,
            Provider<FavouritesRepository> favouritesRepositoryProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<DeviceRegistrationRepository> deviceRegistrationRepositoryProvider,
            Provider<DeviceRegistrationSubscriber> deviceRegistrationSubscriberProvider,
            Provider<Boolean> checkDeviceProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.deviceRegistrationStoreProvider = deviceRegistrationStoreProvider;
        this.favoritesRepositoryProvider = favoritesRepositoryProvider;
        this.favouritesRepositoryProvider = favouritesRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.deviceRegistrationRepositoryProvider = deviceRegistrationRepositoryProvider;
        this.deviceRegistrationSubscriberProvider = deviceRegistrationSubscriberProvider;
        this.checkDeviceProvider = checkDeviceProvider;
    }

    /**
     * Static entry point that returns a new factory holding the same nine providers. It adds no
     * caching, so two calls give two independent factories.
     */
    public static SplashRegistrarFactory create(
            Provider<AuthRepository> authRepositoryProvider,
            Provider<PreferencesStore> appPreferencesProvider,
            Provider<DeviceRegistrationStore> deviceRegistrationStoreProvider,
            Provider<FavoritesRepository> favoritesRepositoryProvider,
            Provider<FavouritesRepository> favouritesRepositoryProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<DeviceRegistrationRepository> deviceRegistrationRepositoryProvider,
            Provider<DeviceRegistrationSubscriber> deviceRegistrationSubscriberProvider,
            Provider<Boolean> checkDeviceProvider) {
        return new SplashRegistrarFactory(authRepositoryProvider,
                appPreferencesProvider,
                deviceRegistrationStoreProvider,
                favoritesRepositoryProvider,
                favouritesRepositoryProvider,
                schedulerProvider,
                deviceRegistrationRepositoryProvider,
                deviceRegistrationSubscriberProvider,
                checkDeviceProvider);
    }

    @Override
    public SplashRegistrar get() {
        // The providers are called in parameter order each time get runs. Any scoping or reuse of
        // the returned objects depends on the providers themselves, not on this factory.
        return new SplashRegistrar(
                authRepositoryProvider.get(),
                appPreferencesProvider.get(),
                deviceRegistrationStoreProvider.get(),
                favoritesRepositoryProvider.get(),
                favouritesRepositoryProvider.get(),
                schedulerProvider.get(),
                deviceRegistrationRepositoryProvider.get(),
                deviceRegistrationSubscriberProvider.get(),
                checkDeviceProvider.get());
    }
}
