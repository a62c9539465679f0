/*
 * Turns the location search screen's inputs into location results. Strings pushed through
 * getSearchProcessor() are throttled, length-checked and sent to the repository, and a newer query
 * replaces a lookup still in flight. Successful lists become rows whose picks come back through
 * cityProcessor or postalCodeProcessor, and each pick is matched against the latest list to give a
 * selected address. Addresses pushed through getSelectedAddressProcessor() take a second lookup
 * path. Both paths share their error, loading and selected-address outputs. Lookups are subscribed
 * on the IO scheduler, and the list and loading streams switch to the UI scheduler.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.LocationErrorMapper;
import com.torritro.folderfan.common.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.PublishProcessor;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds every location settings flow once, in the constructor. Typed queries become postal code
 * or city suggestions. Chosen codes or device locations become the selected address.
 */
public final class PostalCodeSearchPresenter implements SearchLocationDao {
    /**
     * Queries shorter than this fail the length test in the constructor. For example, "ab" (2
     * characters) does not pass, while "abc" (3) does.
     */
    private final int minQueryLength = 3;
    private final PublishProcessor<String> queryInputProcessor = PublishProcessor.create();
    /**
     * Exposed as getSearchProcessor(), and the only input that starts suggestion lookups.
     */
    private final PublishProcessor<String> suggestionsRequestedProcessor = PublishProcessor.create();
    /**
     * Receives city rows picked from a city list. Each pick is matched against the latest
     * suggestion list to find that city's codes.
     */
    private final PublishProcessor<LocationAddress> cityProcessor = PublishProcessor.create();
    /**
     * Receives picked postal code rows, codes picked from a city's list, and cities with a single
     * code from getSaveDisposable.
     */
    private final PublishProcessor<LocationAddress> postalCodeProcessor = PublishProcessor.create();
    /**
     * Exposed as getSelectedAddressProcessor(). Each address starts a lookup and sends TRUE to
     * loading.
     */
    private final PublishProcessor<LocationAddress> deviceLocationProcessor = PublishProcessor.create();
    private final Flowable<String> debouncedQueries;
    private final Flowable<org.funktionale.either.Either<Throwable, Pair<String, List<PostalCodeDetails>>>> postalCodesOrErrors;
    private final Flowable<org.funktionale.either.Either<Throwable, Pair<LocationAddress, List<PostalCodeDetails>>>> deviceLocationPostalCodesOrErrors;
    private final Flowable<List<PostalCodeDetails>> suggestionPostalCodes;
    private final Flowable<LocationAddress> deviceLocationPostalCode;
    private final Flowable<LocationAddress> selectedPostalCode;
    private final Flowable<LocationError> locationErrors;
    private final Flowable<LocationAdapterData> suggestions;
    private final Flowable<List<LocationAddress>> selectedCityAddresses;
    private final Flowable<LocationAdapterData> cityAddresses;
    private final Flowable<LocationAddress> selectedAddressFlowable;
    private final Flowable<LocationAdapterData> state;
    private final Flowable<Boolean> loading;
    private final Flowable<?> postalCodeResults;
    private final Flowable<String> selectedAddressName;
    private boolean enabled;

    public PostalCodeSearchPresenter(PostalCodeRepository postalCodesDao, SchedulerProvider schedulerProvider) {
        // throttleFirst passes the first query and drops the rest of the next second, and this
        // happens before the length test. If "ab" arrives at 0 s, it takes the window and is then
        // filtered out. "abc" at 0.5 s is dropped too, and only a query arriving after 1 s is
        // tried.
        debouncedQueries = suggestionsRequestedProcessor
                .throttleFirst(1, TimeUnit.SECONDS, schedulerProvider.computationScheduler())
                .filter(new Predicate<String>() {
                    @Override
                    public final boolean test(String query) {
                        return query.length() >= getMinQueryLength();
                    }
                });
        // Several flows below derive from this single result stream: suggestionPostalCodes,
        // queryErrors, suggestions and loading.
        postalCodesOrErrors = EitherRxKt.shareEither(debouncedQueries
                .switchMap(new QueryLookup<>(postalCodesDao))
                .subscribeOn(schedulerProvider.ioScheduler()));
        // Addresses entering here must carry lat and lng, because DeviceLocationLookup throws when
        // either is null.
        deviceLocationPostalCodesOrErrors = EitherRxKt.shareEither(deviceLocationProcessor
                .switchMap(new DeviceLocationLookup<>(postalCodesDao))
                .subscribeOn(schedulerProvider.ioScheduler()));

        // Only successful results reach this list. After a failed lookup, the pairings below keep
        // using the last list that succeeded.
        suggestionPostalCodes = EitherRxKt.onlyRightFlowable(postalCodesOrErrors).map(PostalCodesExtractor.INSTANCE);

        deviceLocationPostalCode = EitherRxKt.onlyRightFlowable(deviceLocationPostalCodesOrErrors)
                .map(SelectedAddressMapper.INSTANCE);

        // withLatestFrom pairs each picked code with the newest suggestion list. A pick made
        // before any list has arrived since this flow was subscribed is dropped.
        selectedPostalCode =
                io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(postalCodeProcessor, suggestionPostalCodes)
                        .map(CodeAddressFinder.INSTANCE);

        Flowable<Throwable> queryErrors =
                EitherRxKt.onlyLeftFlowable(postalCodesOrErrors);
        Flowable<Throwable> deviceLocationErrors =
                EitherRxKt.onlyLeftFlowable(deviceLocationPostalCodesOrErrors);

        // Errors from typed searches and from device lookups are mapped to LocationError through
        // one flow.
        Flowable<Throwable> merged = Flowable.merge(queryErrors, deviceLocationErrors);

        // Unlike state and loading, this flow has no observeOn, so mapped errors are delivered on
        // whichever thread emitted them.
        locationErrors = merged.map(new FunctionMapper(new LocationErrorAdapter(LocationErrorMapper.INSTANCE)));

        // Rebuilt from scratch for each successful result, so each lookup replaces the whole row
        // list. A failed lookup emits nothing here.
        suggestions = EitherRxKt.onlyRightFlowable(postalCodesOrErrors)
                .map(new Function<Pair<String, List<PostalCodeDetails>>, LocationAdapterData>() {
                    @Override
                    public LocationAdapterData apply(Pair<String, List<PostalCodeDetails>> pair) {
                        String query = pair.component1();
                        // The pattern is anchored only at the start and tested with
                        // containsMatchIn. So "1011 AB" and "123 Main" choose postal code rows,
                        // while "12a" and "Amsterdam" choose city rows.
                        List<PostalCodeDetails> postalCodes = pair.component2();

                        // Queries starting with three digits list postal codes, all others list cities.
                        // The int argument of LocationAddress marks the constructor parameters left at their defaults.
                        if (new Regex("^[0-9][0-9][0-9][a-zA-Z0-9]*").containsMatchIn(query)) {
                            Collection<LocationAddress> addresses =
                                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(postalCodes, 10));
                            // Each row shows the code and city joined, so "1011" with "Amsterdam"
                            // gives "1011, Amsterdam". The raw code is kept so that
                            // CodeAddressFinder can match it later.
                            for (PostalCodeDetails item : postalCodes) {
                                addresses.add(new LocationAddress(null, null, item.getCode() + ", " + item.getCity(),
                                        null, null, item.getCode(), 27, null));
                            }

                            // distinct keeps the first of each group of equal addresses, in list
                            // order, as judged by LocationAddress.equals.
                            List<LocationAddress> list = CollectionsKt.distinct(addresses);
                            // Postal code rows are paired with postalCodeProcessor and city rows
                            // with cityProcessor, so a choice from each kind of row takes a
                            // different path.
                            return new LocationAdapterData(list, getPostalCodeProcessor());
                        } else {
                            Collection<LocationAddress> addresses =
                                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(postalCodes, 10));
                            // One row is built per postal code, so a city with several codes
                            // appears here once for each code.
                            for (PostalCodeDetails item : postalCodes) {
                                addresses.add(new LocationAddress(null, null, item.getCity(),
                                        null, null, null, 59, null));
                            }

                            List<LocationAddress> list = CollectionsKt.distinct(addresses);
                            return new LocationAdapterData(list, getCityProcessor());
                        }
                    }
                });
        // A chosen city with two or more codes is listed again for a further choice. Exactly one
        // code is picked in getSaveDisposable. Zero codes satisfies neither filter.
        selectedCityAddresses = io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(cityProcessor, suggestionPostalCodes).map(CityAddressFilter.INSTANCE).share();
        // selectedCityAddresses is shared, so while both are subscribed, this flow and the chain
        // in getSaveDisposable see the same list for a picked city.
        cityAddresses =
                selectedCityAddresses
                        .filter(MultipleCitiesFilter.INSTANCE)
                        .map(new Function<List<LocationAddress>, LocationAdapterData>() {
                            @Override
                            public LocationAdapterData apply(List<LocationAddress> it) {
                                // Codes listed for a chosen city go to postalCodeProcessor, the
                                // same as postal code suggestions.
                                return new LocationAdapterData(it, getPostalCodeProcessor());
                            } });
        // Both sources yield a LocationAddress with coordinates, city and code, so readers of this
        // flow need not tell them apart.
        selectedAddressFlowable = Flowable.merge(deviceLocationPostalCode, selectedPostalCode);
        // Whichever arrived last, search rows or a city's code rows, replaces the list. Consumers
        // receive it on the UI scheduler.
        state = Flowable.merge(suggestions, cityAddresses)
                .observeOn(schedulerProvider.uiScheduler());
        // TRUE is emitted when a query or a device location starts a lookup. FALSE is emitted when
        // its result arrives, whether that result is an error or postal codes.
        loading = Flowable.merge(
                debouncedQueries.map(ToTrueMapper.INSTANCE),
                postalCodesOrErrors.map(ToFalseMapper.INSTANCE),
                deviceLocationProcessor.map(ToTrueAddressMapper.INSTANCE),
                deviceLocationPostalCodesOrErrors.map(ToFalseAddressMapper.INSTANCE))
                .observeOn(schedulerProvider.uiScheduler());
        // The wildcard type is needed because one source emits lists and the other emits single
        // addresses.
        postalCodeResults = Flowable.merge(suggestionPostalCodes, deviceLocationPostalCode);
        // This must stay after selectedAddressFlowable is assigned, because getSearchAddresses()
        // returns null before that.
        selectedAddressName = getSearchAddresses().map(AddressNameMapper.INSTANCE);
    }

    @Override public Flowable<Boolean> isLoading() {
        return loading;
    }

    @Override public Flowable<LocationError> getLocationErrors() {
        return locationErrors;
    }

    /**
     * Read by the length filter in the constructor through this getter.
     */
    @Override public int getMinQueryLength() {
        return minQueryLength;
    }

    @Override public boolean isLocationEnabled() {
        return enabled;
    }

    @Override public org.reactivestreams.Subscriber<String> getSearchProcessor() {
        return suggestionsRequestedProcessor;
    }

    @Override public org.reactivestreams.Subscriber<String> getQueryProcessor() {
        return queryInputProcessor;
    }

    /**
     * Each call builds a new chain, and the caller holds the returned Disposable. When a chosen
     * city has exactly one postal code, that address is pushed straight to postalCodeProcessor
     * without being listed.
     */
    @Override public Disposable getSaveDisposable() {
        // Holds this one subscription. Disposing it ends only this save chain, and calling the
        // method again starts another one.
        return new io.reactivex.disposables.CompositeDisposable(selectedCityAddresses
                .filter(SingleAddressPredicate.INSTANCE)
                .subscribe(
                        new Consumer<List<LocationAddress>>() {
                            @Override
                            public final void accept(List<LocationAddress> addresses) {
                                getPostalCodeProcessor().onNext(addresses.get(0));
                            }
                        }));
    }

    /**
     * Addresses pushed here start a coordinate lookup and must carry non-null lat and lng.
     */
    @Override public org.reactivestreams.Subscriber<LocationAddress> getSelectedAddressProcessor() {
        return deviceLocationProcessor;
    }

    /**
     * Subscribers learn only that a suggestion list or a device postal code has arrived, since the
     * values are of mixed types.
     */
    @Override public Flowable<?> getLocationChanges() {
        return postalCodeResults;
    }

    /**
     * Emits each selected address, whether it came from a picked postal code or from a device
     * lookup.
     */
    @Override public Flowable<LocationAddress> getSearchAddresses() {
        return selectedAddressFlowable;
    }

    @Override public Flowable<String> getSearchQueries() {
        return selectedAddressName;
    }

    @Override public Flowable<LocationAdapterData> getLocationList() {
        return state;
    }

    /**
     * Used by the anonymous mappers in the constructor to choose which processor a row list is
     * paired with.
     */
    private final PublishProcessor<LocationAddress> getCityProcessor() {
        return cityProcessor;
    }

    private final PublishProcessor<LocationAddress> getPostalCodeProcessor() {
        return postalCodeProcessor;
    }
}
