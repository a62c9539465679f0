/*
 * Wires up the location settings screen. Device location, postal-code search results, typed
 * queries and the chosen language are merged into streams for errors, enabled states, query text,
 * the current address and save outcomes. All streams are built once in the constructor from the
 * base presenter's sources and SearchLocationDao, and most are moved to the UI scheduler. A save
 * request takes the latest address and language, writes whichever differs from PreferencesStore
 * and reports what changed; bindSubscriptions feeds queries and device addresses back into the
 * DAO.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.Language;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSettingsPresenter extends BaseLocationSettingsPresenter {
    private final SearchLocationDao searchLocationDao;
    /**
     * A local copy of each typed query, kept apart from the DAO's own query processor so this
     * class can pair queries with addresses and judge query length.
     */
    private final PublishProcessor<String> queryProcessor;
    private final Flowable<LocationError> locationErrorFlowable;
    private final Flowable<Boolean> enabledFlowable;
    private final Flowable<String> queryFlowable;
    private final Flowable<LocationAddress> addressFlowable;
    private final Flowable<SaveActionResult> saveResultFlowable;
    private final Flowable<SettingsLocationResult> saveActionFlowable;
    private final Flowable<Boolean> saveEnabledFlowable;
    private final Flowable<Boolean> searchEnabledFlowable;
    private final Flowable<Boolean> combinedEnabledFlowable;
    private final Flowable<LocationAdapterData> locationsFlowable;
    private final Flowable<Boolean> currentLocationFlowable;

    public LocationSettingsPresenter(DeviceLocationSource deviceLocationDao,
                                      LanguageManager languageHelper,
                                      PreferencesStore appPreferences,
                                      SearchLocationDao searchLocationDao,
                                      SchedulerProvider schedulerProvider) {
        super(deviceLocationDao, languageHelper, appPreferences, schedulerProvider);
        this.searchLocationDao = searchLocationDao;
        PublishProcessor<String> queryPublisher = PublishProcessor.create();
        this.queryProcessor = queryPublisher;
        // Device-location failures are mapped to LocationError and filtered before they join the
        // DAO's errors. share lets the enabled stream and the view use one subscription.
        Flowable<LocationError> locationErrors = Flowable.merge(
                EitherRxKt.onlyLeftFlowable(getDeviceLocation())
                        .map(ThrowableToLocationError.INSTANCE)
                        .filter(NonBlockingErrorFilter.INSTANCE),
                searchLocationDao.getLocationErrors()
        )
                .observeOn(schedulerProvider.uiScheduler())
                .share();
        // Must be assigned before the enabled stream below reads it through getLocationErrors();
        // putting it later would hand merge a null source.
        this.locationErrorFlowable = locationErrors;
        // Device addresses, location-settings results, search changes and errors each map to a
        // Boolean through their own mapper, and whichever arrives last sets the enabled state.
        Flowable<Boolean> enabledMerge = Flowable.merge(
                EitherRxKt.onlyRightFlowable(getDeviceLocation()).map(AddressToFalseMapper.INSTANCE),
                getLocationSettings().map(LocationResultToFalseMapper.INSTANCE),
                searchLocationDao.getLocationChanges().map(ObjectToFalseMapper.INSTANCE),
                getLocationErrors().map(LocationErrorToTrueMapper.INSTANCE)
        )
                .observeOn(schedulerProvider.uiScheduler());
        this.enabledFlowable = enabledMerge;
        // The query field shows the text of the current address or whatever query the DAO emits.
        Flowable<String> queryMerge = Flowable.merge(
                getAddress().map(AddressToTextMapper.INSTANCE),
                searchLocationDao.getSearchQueries()
        )
                .observeOn(schedulerProvider.uiScheduler());
        this.queryFlowable = queryMerge;
        // startWith gives withLatestFrom below a value at once; without it, queries typed before
        // the first search result would be dropped.
        Flowable<LocationAddress> searchAddresses = searchLocationDao
                .getSearchAddresses()
                .startWith(LocationAddressKt.empty(LocationAddress.Companion));
        Flowable<LocationAddress> addressMerge = Flowable.merge(
                io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(queryProcessor, searchAddresses)
                        .filter(AddressChangedFilter.INSTANCE)
                        .map(pair -> {
                            String query = pair.component1();
                            if (query.length() == 0) {
                                return LocationAddressKt.empty(LocationAddress.Companion);
                            } else {
                                return appPreferences.getAddress();
                            }
                        }),
                searchLocationDao.getSearchAddresses(),
                getAddress()
        );
        this.addressFlowable = addressMerge;
        // Each location request fires a save with the newest address and language; a request that
        // arrives before both have emitted is dropped.
        Flowable<Pair<LocationAddress, Language>> saveRequests = getLocationRequestProcessor().withLatestFrom(
                addressFlowable,
                getLanguageSelected(),
                (t, t1, t2) -> TuplesKt.to(t1, t2)
        );
        // Stores whatever differs from the saved preferences and reports what was written
        Flowable<SaveActionResult> saveResults = saveRequests
                .map(pair -> {
                    LocationAddress address = pair.component1();
                    Language language = pair.component2();
                    LocationAddress savedAddress = appPreferences.getAddress();
                    String savedLanguage = appPreferences.getContentLanguage();
                    boolean addressSaved = false;
                    // Each field is written only if it differs from the stored value. Example: the
                    // same address with a selected code "de" over a stored "en" gives
                    // SaveActionResult(false, true) and one preference write.
                    if (!Intrinsics.areEqual(address, savedAddress)) {
                        appPreferences.setAddress(address);
                        addressSaved = true;
                    }
                    boolean languageSaved = false;
                    if (!Intrinsics.areEqual(language.getCode(), savedLanguage)) {
                        languageSaved = true;
                        appPreferences.setContentLanguage(language.getCode());
                    }
                    return new SaveActionResult(addressSaved, languageSaved);
                });
        // The map above writes preferences, and both saveActions and bindSubscriptions read these
        // results, so the stream goes through replayLatestFlowable first.
        this.saveResultFlowable = EitherRxKt.replayLatestFlowable(saveResults);
        Flowable<SettingsLocationResult> saveActions = saveResultFlowable
                .filter(SaveResultFilter.INSTANCE)
                .map(SaveResultToLocationSelected.INSTANCE)
                .observeOn(schedulerProvider.uiScheduler());
        this.saveActionFlowable = saveActions;
        // Refresh signals, device-location results and the DAO's loading flag each set the save
        // button's state; the latest emission wins.
        Flowable<Boolean> saveEnabled = Flowable.merge(
                getRefreshProcessor().map(ObjectToTrueMapper.INSTANCE),
                getDeviceLocation().map(ErrorResultToFalseMapper.INSTANCE),
                searchLocationDao.isLoading()
        )
                .observeOn(schedulerProvider.uiScheduler());
        this.saveEnabledFlowable = saveEnabled;
        Flowable<Boolean> searchEnabled = Flowable.merge(
                queryPublisher
                        .skip(1L)
                        .map(it -> it.length() == 0 || it.length() >= searchLocationDao.getMinQueryLength()),
                searchLocationDao.getSearchAddresses()
                        .map(AlwaysTrueMapper.INSTANCE)
        )
                .startWith(Boolean.FALSE)
                .observeOn(schedulerProvider.uiScheduler());
        this.searchEnabledFlowable = searchEnabled;
        // combineLatest waits for a language-changed value before its first emission; after that,
        // search is enabled if either input is true.
        Flowable<Boolean> combinedEnabled = Flowable.combineLatest(
                searchEnabledFlowable,
                getLanguageChanged(),
                (t1, t2) -> t1 || t2
        );
        this.combinedEnabledFlowable = combinedEnabled;
        Flowable<LocationAdapterData> locations = searchLocationDao.getLocationList();
        this.locationsFlowable = locations;
        // isLocationEnabled is read once, when the presenter is built; later changes are not
        // picked up.
        Flowable<Boolean> currentLocation = Flowable.just(searchLocationDao.isLocationEnabled())
                .observeOn(schedulerProvider.uiScheduler());
        this.currentLocationFlowable = currentLocation;
    }

    @Override
    public CompositeDisposable bindSubscriptions() {
        // The caller owns the returned CompositeDisposable and must dispose it to stop all three
        // subscriptions.
        return new CompositeDisposable(
                searchLocationDao.getSaveDisposable(),
                io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(
                        saveResultFlowable.filter(NothingSavedFilter.INSTANCE),
                        queryProcessor
                )
                        .subscribe(it -> {
                            String query = it.component2();
                            searchLocationDao
                                    .getSearchProcessor()
                                    .onNext(query);
                        }),
                EitherRxKt
                        .onlyRightFlowable(getDeviceLocation())
                        .subscribe(address -> {
                            searchLocationDao
                                    .getSelectedAddressProcessor()
                                    .onNext(address);
                        })
        );
    }

    @Override
    public Flowable<LocationError> getLocationErrors() {
        return locationErrorFlowable;
    }

    @Override
    public Flowable<String> getQueryFlowable() {
        return queryFlowable;
    }

    @Override
    public Flowable<SettingsLocationResult> getSaveActions() {
        return saveActionFlowable;
    }

    @Override
    public Flowable<LocationAdapterData> getLocations() {
        return locationsFlowable;
    }

    @Override
    public Flowable<Boolean> getEnabled() {
        return enabledFlowable;
    }

    public final Flowable<Boolean> getCurrentLocationEnabled() {
        return currentLocationFlowable;
    }

    @Override
    public Flowable<Boolean> getSaveEnabled() {
        return saveEnabledFlowable;
    }

    @Override
    public Flowable<Boolean> getSearchEnabled() {
        // Returns the combined state of search input and language change, not
        // searchEnabledFlowable alone.
        return combinedEnabledFlowable;
    }

    @Override
    public void onQueryChanged(String query) {
        // The DAO sees the query first, then the local processor that drives the address and
        // search-enabled streams.
        searchLocationDao
                .getQueryProcessor()
                .onNext(query);
        queryProcessor.onNext(query);
    }

    @Override
    public void onPostalCodeEntered(String query) {
        // A postal code goes straight to the DAO's search processor and skips the local query
        // processor and its length check.
        searchLocationDao
                .getSearchProcessor()
                .onNext(query);
    }
}
