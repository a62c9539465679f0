package com.torritro.folderfan.activities;

import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.api.models.FavouriteShopsRequest;
import com.torritro.folderfan.api.models.NotificationsFavorites;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.AuthRepository;
import com.torritro.folderfan.data.DeviceModel;
import com.torritro.folderfan.data.DeviceRegistrationRepository;
import com.torritro.folderfan.data.DeviceRegistrationSubscriber;
import com.torritro.folderfan.data.FavoritesRepository;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.data.TokenExtensionsKt;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Builds the splash-time streams once in the constructor; nothing runs until subscribeAll() or a
 * subscriber of getRegistrationStream() subscribes.
 */
public final class SplashRegistrar {
    public SplashRegistrar(
            AuthRepository authDao,
            PreferencesStore appPreferences,
            DeviceRegistrationStore gcmPreferences,
            FavoritesRepository settingsDao,
            FavouritesRepository favouritesDao,
            SchedulerProvider scheduler,
            DeviceRegistrationRepository deviceDao,
            DeviceRegistrationSubscriber deviceDaoObserver,
            boolean checkDevice
    ) {
        this.appPreferences = appPreferences;
        this.gcmPreferences = gcmPreferences;
        this.deviceDaoObserver = deviceDaoObserver;
        this.checkDevice = checkDevice;

        // The favourites fetch runs on the IO scheduler. Its result is discarded later; only the
        // fact that it emitted matters.
        this.favouritesFlow = settingsDao.loadFavoriteShops()
                .subscribeOn(scheduler.ioScheduler());

        //  Force login
        this.forceLoginFlow = Flowable
                .fromCallable(() -> {
                    return appPreferences.isForceLogoutKeepFavourites();
                })
                .subscribeOn(scheduler.ioScheduler())
                .flatMap(shouldForceLogin -> {
                    if (shouldForceLogin) {
                        // The stored shop ids are read before logout() so they can still be
                        // written back afterwards.
                        return favouritesDao
                                .getDbFavouriteShopIds()
                                .flatMap(favouritesShopIds -> {
                                    authDao.logout();
                                    // The flag is cleared right after logout, so the forced logout
                                    // happens once per set flag.
                                    appPreferences.disableForceLogoutKeepFavourites();
                                    return favouritesDao.setFavouriteShops(
                                            new FavouriteShopsRequest(favouritesShopIds, false));
                                });
                    } else {
                        // Emits exactly one item built from an empty list, so the chain below
                        // still emits when no forced logout is pending.
                        return Flowable.<org.funktionale.either.Either<Throwable, List<String>>>just((org.funktionale.either.Either) org.funktionale.either.Either.Companion.right(CollectionsKt.emptyList()));
                    }
                });

        //  Device registration, only when isRegistrationNeeded() is true
        this.deviceIdFlow = EitherRxKt.replayLatestFlowable(Flowable.fromCallable(
                this::isRegistrationNeeded
        ).filter(
                NonNullFilter.INSTANCE
        ).flatMap(
                new DeviceRegistrationMapper<>(deviceDao)
        ));

        Flowable<Boolean> registrationFlowable = Flowable
                .fromCallable(new AuthCallable(authDao))
                .subscribeOn(scheduler.ioScheduler())
                .flatMap(isAuthenticated -> {
                    // When logged in, the favourites fetch must emit before the force-login step
                    // can run.
                    if (isAuthenticated) {
                        return favouritesFlow.map(TrueMapper.INSTANCE);
                    } else {
                        return Flowable.just(false);
                    }
                })
                .flatMap(isAuthenticated -> {
                    if (isAuthenticated) {
                        return forceLoginFlow.map(AuthenticatedTrueMapper.INSTANCE);
                    } else {
                        // When logged out there is nothing to log out, so the flag is cleared to
                        // keep it from firing after a later login.
                        appPreferences.disableForceLogoutKeepFavourites();
                        return Flowable.just(false);
                    }
                });
        // replay(1).refCount() lets every subscriber use one upstream run while at least one stays
        // subscribed, and gives a later one its result. Once all have unsubscribed, a new subscriber
        // starts the reads again.
        // Delivered on the main thread (the first commit's computationScheduler() was the main
        // thread), where the splash subscribes twice before the shared run can end. With share(), a
        // run that had finished on the io thread by then reached the first subscriber alone (the
        // second one's request drained it), and the splash never went on.
        this.registrationStream = registrationFlowable
                .observeOn(scheduler.uiScheduler())
                .replay(1)
                .refCount();
    }

    private final PreferencesStore appPreferences;

    private final DeviceRegistrationStore gcmPreferences;

    private final DeviceRegistrationSubscriber deviceDaoObserver;

    private final boolean checkDevice;

    private final Flowable<org.funktionale.either.Either<Throwable, NotificationsFavorites>> favouritesFlow;

    private final Flowable<org.funktionale.either.Either<Throwable, List<String>>> forceLoginFlow;

    /**
     * Subscribers here join the same shared run that subscribeAll() starts.
     */
    public Flowable<?> getRegistrationStream() {
        return registrationStream;
    }

    /**
     * True until MainActivity has opened once (DrawerPresenter clears the flag): the first start
     * asks for the start screen.
     */
    public boolean isFirstRun() {
        return appPreferences.isFirstRun();
    }

    private final Flowable<org.funktionale.either.Either<Throwable, DeviceIdentifier>> deviceIdFlow;

    private final Flowable<?> registrationStream;

    /**
     * Disposing the returned composite cancels all three subscriptions. deviceIdFlow is subscribed
     * twice: right values go to deviceDaoObserver, left values to the logger.
     */
    public Disposable subscribeAll() {
        return new CompositeDisposable(
                (Disposable) EitherRxKt.onlyRightFlowable(deviceIdFlow).subscribeWith(deviceDaoObserver),
                EitherRxKt.onlyLeftFlowable(deviceIdFlow).subscribe(RegistrationErrorLogger.INSTANCE),
                registrationStream.subscribe(o -> appPreferences.incrementSessionCount())
        );
    }

    // Registers again when the stored registration has another version code or is empty
    private boolean isRegistrationNeeded() {
        // With checkDevice false, device registration is skipped entirely.
        if (!checkDevice) {
            return false;
        } else {
            DeviceModel registration = gcmPreferences.getRegistration();
            int registeredDeviceVersionCode = registration.getVersion();
            // Example: stored version 1646 with a non-empty registration gives false; version
            // 1645, or an empty registration, gives true.
            boolean needsRegistration = registeredDeviceVersionCode != 1646
                    || TokenExtensionsKt.isEmpty(registration);
            return needsRegistration;
        }
    }
}
