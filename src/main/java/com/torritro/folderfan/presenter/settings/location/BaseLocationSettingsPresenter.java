/*
 * Shared base for the location settings presenters. The constructor turns the inputs into streams.
 * Either results from the device location source feed the settings-resolution, permission-denied
 * and location-error streams. A LanguageManager is queried through callables for the supported
 * languages and the starting language. Three PublishProcessors carry refresh, location-request and
 * language-selection signals from the screen. Subclasses combine these through the protected
 * getters and supply their own streams through the abstract methods. Because the processors keep
 * nothing, a caller must subscribe before refresh, requestLocation or selectLanguage for the
 * signal to count.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.LocationUtils;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.Language;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.List;

/**
 * All streams are built once in the constructor. Subclasses read them through the protected
 * getters and drive them through refresh, requestLocation and selectLanguage.
 */
public abstract class BaseLocationSettingsPresenter {
    private final Flowable<LocationAddress> address;

    private final DeviceLocationSource deviceLocationSource;

    private final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> deviceLocation;

    private final Flowable<Language> languageSelected;

    private final FlowableProcessor<Language> languageSelectedProcessor;

    private final Flowable<Boolean> languageChanged;

    private final Flowable<List<Language>> languageChooserItems;

    private final Flowable<LocationError> locationError;

    private final FlowableProcessor<Object> locationRequestProcessor;

    private final Flowable<com.google.android.gms.common.api.ResolvableApiException> locationSettings;

    private final FlowableProcessor<Object> refreshProcessor;

    private final Flowable<Integer> selectedIndex;

    private final Flowable<Language> startLanguage;

    private final Flowable<Boolean> supportsMultipleLanguages;

    private final Flowable<?> permissionDenied;

    /**
     * Assignments run in dependency order. deviceLocation, languageChooserItems, startLanguage and
     * languageSelectedProcessor are set before the chains that read them. Moving a read above its
     * assignment would hand null to those operators.
     */
    public BaseLocationSettingsPresenter(DeviceLocationSource deviceLocationDao, LanguageManager languageHelper, PreferencesStore appPreferences, SchedulerProvider schedulerProvider) {
        this.deviceLocationSource = deviceLocationDao;
        // PublishProcessor keeps nothing, so a signal sent while no subscriber is attached is
        // lost.
        PublishProcessor<Object> refresh = PublishProcessor.create();
        this.refreshProcessor = refresh;
        PublishProcessor<Object> locationRequest = PublishProcessor.create();
        this.locationRequestProcessor = locationRequest;
        PublishProcessor<Language> languageSelection = PublishProcessor.create();
        this.languageSelectedProcessor = languageSelection;
        // getAddress() runs once here. Later changes to the stored address are not seen by this
        // presenter.
        Flowable addressFlowable = Flowable.just(appPreferences.getAddress());
        // Flowable.just gives every subscriber the same value read here. RxJava rejects null in
        // just, so a null stored address makes this constructor throw a NullPointerException.
        this.address = addressFlowable;
        Flowable replayLatestFlowable = EitherRxKt.replayLatestFlowable(deviceLocationSource.getLocationWithAddress());
        this.deviceLocation = replayLatestFlowable;
        // Only Left values reach passIfResolvableError. The ResolvableApiException values that
        // come out carry a resolution the screen can start to let the user change device location
        // settings.
        this.locationSettings = EitherRxKt.replayLatestFlowable(LocationUtils.passIfResolvableError(EitherRxKt.onlyLeftFlowable(replayLatestFlowable)));
        // Keeps only LocationStateException, which DeviceLocationSource emits when permission is
        // missing. There is no observeOn, so these arrive on the emitting thread.
        Flowable permissionDeniedFlowable = EitherRxKt.onlyLeftFlowable(this.deviceLocation).filter(PermissionDeniedPredicate.INSTANCE);
        this.permissionDenied = permissionDeniedFlowable;
        // Only LOCATION_NOT_SATISFIED reaches this stream, delivered on the UI scheduler. Every
        // other error kind is dropped here.
        Flowable locationErrorFlowable = EitherRxKt.onlyLeftFlowable(this.deviceLocation).map(LocationErrorMapper.INSTANCE).filter(LocationNotSatisfiedPredicate.INSTANCE).observeOn(schedulerProvider.uiScheduler());
        this.locationError = locationErrorFlowable;
        // fromCallable queries supportedLanguages() again for each subscriber.
        Flowable multipleLanguagesFlowable = Flowable.fromCallable(new SupportedLanguagesSource(languageHelper)).map(MultipleLanguagesMapper.INSTANCE).observeOn(schedulerProvider.uiScheduler());
        this.supportsMultipleLanguages = multipleLanguagesFlowable;
        // fromCallable without subscribeOn calls the LanguageManager on the subscribing thread.
        // Only the delivery of results moves to the UI scheduler in the next step.
        Flowable replayLatestFlowable2 = EitherRxKt.replayLatestFlowable(Flowable.fromCallable(new SupportedLanguagesCallable(languageHelper)));
        // observeOn is applied outside the replay wrapper, so every subscriber receives the list
        // on the UI scheduler.
        Flowable chooserItemsFlowable = replayLatestFlowable2.observeOn(schedulerProvider.uiScheduler());
        this.languageChooserItems = chooserItemsFlowable;
        Flowable replayLatestFlowable3 = EitherRxKt.replayLatestFlowable(Flowable.fromCallable(new LanguageCodeCallable(languageHelper)));
        this.startLanguage = replayLatestFlowable3;
        // withLatestFrom drops chooser lists that arrive before startLanguage has a value. An
        // index of -1 means the start language is not in the list, and it is filtered out next.
        Flowable languageIndexFlowable = this.languageChooserItems.withLatestFrom(replayLatestFlowable3, new LanguageIndexCombiner());
        Flowable selectedIndexFlowable = languageIndexFlowable.filter(ValidPositionPredicate.INSTANCE).observeOn(schedulerProvider.uiScheduler());
        this.selectedIndex = selectedIndexFlowable;
        // The starting language comes first, then each user selection.
        Flowable<Language> selectedLanguageFlowable = this.languageSelectedProcessor.startWith(this.startLanguage);
        this.languageSelected = selectedLanguageFlowable;
        // combineLatest emits nothing until the first selection, so startWith supplies false until
        // then.
        Flowable combinedLanguages = Flowable.combineLatest(this.startLanguage, this.languageSelectedProcessor, new LanguageChangedCombiner());
        Flowable<Boolean> languageChangedFlowable = combinedLanguages.startWith(Boolean.FALSE);
        this.languageChanged = languageChangedFlowable;
    }

    /**
     * Signals subclasses first, then asks the source for a new fix. The fetch is lost unless
     * locationWithAddress has a subscriber.
     */
    public final void refresh() {
        this.refreshProcessor.onNext(new Object());
        this.deviceLocationSource.fetchLocation();
    }

    protected final Flowable<LocationAddress> getAddress() {
        return this.address;
    }

    protected final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> getDeviceLocation() {
        return this.deviceLocation;
    }

    protected final Flowable<Boolean> getLanguageChanged() {
        return this.languageChanged;
    }

    public final Flowable<List<Language>> getLanguageChooserItems() {
        return this.languageChooserItems;
    }

    protected final Flowable<Language> getLanguageSelected() {
        return this.languageSelected;
    }

    public final Flowable<LocationError> getLocationError() {
        return this.locationError;
    }

    /**
     * The processor itself is handed out, so subclasses can emit into it as well as subscribe to
     * it.
     */
    protected final FlowableProcessor<Object> getLocationRequestProcessor() {
        return this.locationRequestProcessor;
    }

    public final Flowable<com.google.android.gms.common.api.ResolvableApiException> getLocationSettings() {
        return this.locationSettings;
    }

    public final Flowable<?> getPermissionDenied() {
        return this.permissionDenied;
    }

    protected final FlowableProcessor<Object> getRefreshProcessor() {
        return this.refreshProcessor;
    }

    public final Flowable<Integer> getSelectedIndex() {
        return this.selectedIndex;
    }

    public final Flowable<Boolean> getSupportsMultipleLanguages() {
        return this.supportsMultipleLanguages;
    }

    /**
     * Emits a signal with no content. What it triggers is decided by subclasses subscribed through
     * getLocationRequestProcessor(), and nothing is kept for later subscribers.
     */
    public final void requestLocation() {
        this.locationRequestProcessor.onNext(new Object());
    }

    /**
     * Lost if nothing is yet subscribed to languageSelected or languageChanged.
     */
    public final void selectLanguage(Language languageCode) {
        this.languageSelectedProcessor.onNext(languageCode);
    }

    // What each location screen presenter provides.
    public abstract io.reactivex.disposables.CompositeDisposable bindSubscriptions();

    public abstract Flowable<LocationError> getLocationErrors();

    public abstract Flowable<String> getQueryFlowable();

    public abstract Flowable<SettingsLocationResult> getSaveActions();

    public abstract Flowable<LocationAdapterData> getLocations();

    public abstract Flowable<Boolean> getEnabled();

    public abstract Flowable<Boolean> getSaveEnabled();

    public abstract Flowable<Boolean> getSearchEnabled();

    public abstract void onQueryChanged(String query);

    public abstract void onPostalCodeEntered(String query);
}
