/*
 * Runs the shop map screen as RxJava streams built once in the constructor: the view pushes events
 * through refresh, setMapReady, requestNearbyShops and selectShop, and subscribes to derived
 * flowables for address, markers, list items, selection, navigation, errors and progress. A
 * refresh, gated by mapReady, looks up the address; a bounds request queries shops, and a
 * non-empty result loads one icon per distinct URL. Markers join icons with the latest shop list;
 * a selection lists all shops sharing its name. Failures become LocationError values, and progress
 * is set on by requests and off by result and error streams.
 */
package com.torritro.folderfan.presenter.settings.map;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.torritro.folderfan.api.models.ModelsKt;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.LocationThrowable;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.extensions.FlowableExtensionsKt;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.data.ShopsRepository;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.LocationSettingsKt;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ShopMapPresenter
{
    private final DeviceLocationSource deviceLocationSource;
    private final PreferencesStore appPreferences;
    private final SchedulerProvider schedulerProvider;
    private final Resources resources;
    /**
     * Publish processors like this one keep no value, so an event pushed while nothing is
     * subscribed downstream is lost; subscribe to the outputs before pushing refresh, bounds or
     * selection events.
     */
    private final FlowableProcessor<Object> refreshRequests;
    private final FlowableProcessor<Boolean> mapReady;
    private final FlowableProcessor<Boolean> showProgress;
    private final FlowableProcessor<Boolean> mapLoaded;
    private final FlowableProcessor<Shop> shopSelections;
    /**
     * Fed by the presenter itself each time a shop list arrives, not by the view; it resets the
     * list items and the selected shop.
     */
    private final FlowableProcessor<Object> cancelIntents;
    private final FlowableProcessor<Pair<LocationAddress, LatLngBounds>> addressBoundsRequests;
    /**
     * Handed to every list item built for mapItems; whatever is pushed here is re-emitted on the
     * UI thread by navigationLocations.
     */
    private final FlowableProcessor<Location> openNavigation;
    /**
     * One Either per refresh, failure or address; shared so locationFlowable, resolutionStatus and
     * locationErrors split one lookup rather than each starting their own.
     */
    @SuppressLint("MissingPermission")
    private final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> fetchLocation;
    private final Flowable<LocationAddress> locationFlowable;
    private final Flowable<com.google.android.gms.common.api.ResolvableApiException> resolutionStatus;
    private final Flowable<org.funktionale.either.Either<Throwable, List<Shop>>> nearbyShops;
    private final Flowable<org.funktionale.either.Either<Throwable, List<Pair<Shop, Bitmap>>>> shopImages;
    private final Flowable<?> nearbyShopsLoaded;
    private final Flowable<List<Pair<Shop, Bitmap>>> shopsWithImages;
    private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> mapItems;
    private final Flowable<Location> navigationLocations;
    private final Flowable<org.funktionale.option.Option<Shop>> shopSelectionEvents;
    private final Flowable<LocationError> locationErrors;
    private final Flowable<Boolean> progressState;

    public ShopMapPresenter(DeviceLocationSource deviceLocationDao, PreferencesStore appPreferences,
            SchedulerProvider schedulerProvider, Resources resources, ShopsRepository mapDao) {
        this.deviceLocationSource = deviceLocationDao;
        this.appPreferences = appPreferences;
        this.schedulerProvider = schedulerProvider;
        this.resources = resources;
        refreshRequests = PublishProcessor.create();
        // BehaviorProcessor replays its latest value, starting at false, so whatever reads
        // mapReady sees the current state even if setMapReady ran earlier.
        mapReady = BehaviorProcessor.createDefault(Boolean.FALSE);
        showProgress = PublishProcessor.create();
        mapLoaded = BehaviorProcessor.createDefault(Boolean.FALSE);
        shopSelections = PublishProcessor.create();
        cancelIntents = PublishProcessor.create();
        addressBoundsRequests = PublishProcessor.create();
        openNavigation = PublishProcessor.create();

        // Location comes either from the device or from the address saved in the preferences
        Flowable flowable = FlowableExtensionsKt.passIfTrue(refreshRequests, mapReady).switchMap(new Function<Object, Flowable<?>>() {
            @Override
            public Flowable apply(Object it) {
                // Progress goes on as each refresh passes, before the lookup starts; the address
                // result does not turn it off, only the empty-shops, marker and error streams do.
                showProgress.onNext(Boolean.TRUE);
                // The setting is read again on every refresh, so a changed setting takes effect at
                // the next one.
                return LocationSettingsKt.usesDeviceLocation(ShopMapPresenter.this.appPreferences.getLocationSetting())
                        ? deviceLocationSource.resolveAddress()
                        : EitherRxKt.asEither(ShopMapPresenter.this.appPreferences.getSavedAddress());
            }
        }).share();
        fetchLocation = flowable;

        // Only successful addresses, delivered on the UI thread.
        Flowable flowable1 = EitherRxKt.onlyRight(fetchLocation).observeOn(this.schedulerProvider.uiScheduler());
        locationFlowable = flowable1;

        // Each failure is paired with its classified error so the filter can test the error while
        // the throwable stays at hand; the extractor then passes on the throwable's cause, which
        // is cast to ResolvableApiException for the view.
        Flowable flowable2 = EitherRxKt.onlyLeft(fetchLocation).map(new Function<Throwable, Pair<LocationError, Throwable>>() {
            @Override
            public Pair<LocationError, Throwable> apply(Throwable exception) {
                return new Pair<>(toLocationError(exception), exception);
            }
        }).filter(ResolutionPairFilter.INSTANCE).map(ThrowableExtractor.INSTANCE)
                .cast(com.google.android.gms.common.api.ResolvableApiException.class).observeOn(this.schedulerProvider.uiScheduler());
        resolutionStatus = flowable2;

        // switchMap abandons an older query still running when newer bounds arrive, so emitted
        // shop lists belong to the latest bounds.
        Flowable flowable3 = addressBoundsRequests.switchMap(new Function<Pair<LocationAddress, LatLngBounds>, Flowable<?>>() {
            @Override
            public Flowable apply(Pair<LocationAddress, LatLngBounds> pair) {
                return mapDao.loadShopsWithinBounds(pair.getSecond(), pair.getFirst())
                        .toFlowable().doOnNext(new Consumer<List<Shop>>() {
                    @Override
                    public void accept(List<Shop> list) {
                        // Each arriving shop list pushes a cancel intent, which empties mapItems
                        // and switches shopSelectionEvents to an empty Option, so a selection from
                        // the old list does not carry over.
                        cancelIntents.onNext(new Object());
                    }
                });
            }
        });
        // Read by the image, empty-result, marker, list-item and error streams below, so the query
        // result is built once here and split between them.
        nearbyShops = EitherRxKt.shared(EitherRxKt.asEither(flowable3));

        // Only non-empty results load images; empty results go to nearbyShopsLoaded instead.
        // switchMap cancels an unfinished image load when a newer shop list arrives, so only the
        // latest image list is emitted.
        Flowable flowable4 = EitherRxKt.onlyRight(nearbyShops).filter(NonEmptyShopsPredicate.INSTANCE).switchMap(new Function<List<Shop>, Flowable>() {
            @Override
            public Flowable apply(List<Shop> shops) {
                // one image request per distinct icon URL
                HashSet<String> set = new HashSet<>();
                ArrayList<Shop> list = new ArrayList<>();
                for (Shop shop : shops) {
                    // set.add returns false for a URL already seen; for URLs [a, b, a, null, null]
                    // the first, second and fourth shops are kept, null counting as one URL.
                    if (set.add(shop.getIconUrl())) {
                        list.add(shop);
                    }
                }
                // flatMapMaybe runs the loads side by side and emits images in the order they
                // finish; toList waits for every load to end and emits one list per shop list,
                // leaving out shops whose load gave nothing.
                return Flowable.fromIterable(list).flatMapMaybe(new Function<Shop, Maybe<Pair<Shop, Bitmap>>>() {
                    @Override
                    public Maybe<Pair<Shop, Bitmap>> apply(final Shop shop) {
                        return Maybe.create(new MaybeOnSubscribe<Pair<Shop, Bitmap>>() {
                            @Override
                            public void subscribe(final MaybeEmitter<Pair<Shop, Bitmap>> emitter) {
                                CharSequence iconUrl = shop.getIconUrl();
                                // A null or empty URL completes the Maybe with no value, so that
                                // shop just has no image.
                                if (iconUrl != null && iconUrl.length() != 0) {
                                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shop.getIconUrl()));
                                    // The decode is resized to the pixel sizes dpToPx gives for
                                    // 130 by 64 dp, keeping decoded bitmaps small.
                                    builder.setResizeOptions(new ResizeOptions((int) ViewExtensionsKt.dpToPx(resources,
                                            130.0F),
                                            (int) ViewExtensionsKt.dpToPx(resources, 64.0F)));
                                    ImageRequest imageRequest = builder.build();
                                    DataSource<CloseableReference<CloseableImage>> imageDataSource = Fresco.getImagePipeline()
                                            .fetchDecodedImage(imageRequest, null);
                                    // Set before subscribing, so disposing this Maybe closes the
                                    // data source even if the pipeline has not answered yet.
                                    emitter.setCancellable(new ImageRequestCanceller(imageDataSource));
                                    // CallerThreadExecutor runs these callbacks on whichever
                                    // thread the pipeline delivers them, with no extra thread hop.
                                    imageDataSource.subscribe(new BaseBitmapDataSubscriber() {
                                        @Override
                                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                            // A failed load is logged with shop id and URL, then
                                            // completes empty instead of erroring, so one broken
                                            // icon does not fail the whole image list.
                                            if (!emitter.isDisposed()) {
                                                timber.log.Timber.e(dataSource.getFailureCause(), shop.getId() + " " + shop.getIconUrl());
                                                emitter.onComplete();
                                            }
                                        }

                                        @Override
                                        protected void onNewResultImpl(Bitmap bitmap) {
                                            // A null bitmap also completes empty; the isDisposed
                                            // checks skip emitting once the request was cancelled.
                                            if (!emitter.isDisposed() && bitmap != null) {
                                                emitter.onSuccess(new Pair<>(shop, bitmap));
                                                emitter.onComplete();
                                            } else if (!emitter.isDisposed()) {
                                                emitter.onComplete();
                                            }
                                        }
                                    }, CallerThreadExecutor.getInstance());
                                } else if (!emitter.isDisposed()) {
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                }).toList().toFlowable();
            }
        }).subscribeOn(this.schedulerProvider.backgroundScheduler()).observeOn(this.schedulerProvider.uiScheduler());
        // The image pipeline above subscribes on the background scheduler and delivers on the UI
        // thread; its result is built once here because markers, selection events and errors all
        // read it.
        shopImages = EitherRxKt.shared(EitherRxKt.asEither(flowable4));

        // Progress goes off here; the emitted empty list is what noShopsInRange hands the view.
        Flowable flowable5 = EitherRxKt.onlyRight(nearbyShops).filter(EmptyShopsPredicate.INSTANCE).doOnNext(new Consumer<List<Shop>>() {
            @Override
            public void accept(List<Shop> list) {
                showProgress.onNext(Boolean.FALSE);
            }
        });
        nearbyShopsLoaded = flowable5;

        // combineLatest emits when either side changes: a new shop list is first paired with the
        // previous image list, so its shops without a matching icon are dropped until its own
        // images arrive, and an empty shop list gives no markers. Nothing comes out before the
        // first image list.
        Flowable flowable6 = io.reactivex.rxkotlin.FlowableKt.combineLatest(EitherRxKt.onlyRight(shopImages), EitherRxKt.onlyRight(nearbyShops))
                .map(ShopBitmapPairer.INSTANCE).doOnNext(new Consumer<List<Pair<Shop, Bitmap>>>() {
            @Override
            public void accept(List<Pair<Shop, Bitmap>> list) {
                showProgress.onNext(Boolean.FALSE);
            }
        }).subscribeOn(this.schedulerProvider.backgroundScheduler()).observeOn(this.schedulerProvider.uiScheduler());
        shopsWithImages = flowable6;

        // Selections become VALUE intents and cancels CANCEL intents; switchMap drops the list
        // stream of the previous intent when a new one comes.
        Flowable flowable7 = Flowable.merge(shopSelections.map(ShopSelectionMapper.INSTANCE), cancelIntents.map(CancelIntentMapper.INSTANCE))
                .switchMap(new Function<Pair<Shop, ChoiceAction>, Flowable>() {
            @Override
            public Flowable apply(Pair<Shop, ChoiceAction> intent) {
                ChoiceAction action = intent.getSecond();
                Flowable flowable12;
                switch (action) {
                    case VALUE:
                        // For a selection, each shop list nearbyShops delivers while this intent
                        // is current is narrowed to same-name shops, sorted by distance, and
                        // turned into list items.
                        flowable12 = EitherRxKt.onlyRight(nearbyShops).map(new SameNameShopsMapper<>(intent)).map(new Function<List<Shop>, List>() {
                            @Override
                            public List apply(List<Shop> shops) {
                                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shops, 10));
                                for (Shop shop : shops) {
                                    // indexOf finds the first equal shop, so this is the position
                                    // in the sorted list unless two shops are equal; fromIndex
                                    // turns it into the header type.
                                    int indexOf = shops.indexOf(shop);
                                    String id = shop.getId();
                                    String name = shop.getName();
                                    String address = ModelsKt.locationAddress(shop.getLocation());
                                    String cityWithZipCode = ModelsKt.locationCityWithZipCode(shop.getLocation());
                                    double distanceInKm = ModelsKt.distanceInKm(shop.getLocation());
                                    String iconUrl = shop.getIconUrl();
                                    Location location = ModelsKt.shopPosition(shop.getLocation());
                                    // Each item gets its own new processor, while openNavigation
                                    // is the one processor shared by all items.
                                    PublishProcessor processor = PublishProcessor.create();
                                    ShopHeaderType position = MapItemHeaderKt.fromIndex(ShopHeaderType.Companion, indexOf);
                                    list.add(new MapShop(id, name, address, cityWithZipCode, distanceInKm, iconUrl, location,
                                            processor, openNavigation, position));
                                }
                                return list;
                            }
                        }).observeOn(ShopMapPresenter.this.schedulerProvider.uiScheduler());
                        break;
                    default:
                        // CANCEL, the only other action the merged sources produce, clears the
                        // list with an empty one.
                        flowable12 = Flowable.just(CollectionsKt.emptyList())
                                .observeOn(ShopMapPresenter.this.schedulerProvider.uiScheduler());
                        break;
                }
                return flowable12;
            }
        });
        mapItems = flowable7;

        Flowable flowable8 = openNavigation.observeOn(this.schedulerProvider.uiScheduler());
        navigationLocations = flowable8;

        // Built like mapItems, but each intent comes out as its shop in an Option, empty for a
        // cancel, every time shopImages delivers a list while that intent is current.
        Flowable flowable9 = Flowable.merge(shopSelections.map(ShopValueMapper.INSTANCE), cancelIntents.map(CancelIntentMapperTwo.INSTANCE))
                .switchMap(new Function<Pair<Shop, ChoiceAction>, Flowable>() {
            @Override
            public Flowable apply(Pair<Shop, ChoiceAction> intent) {
                return EitherRxKt.onlyRight(shopImages).map(new ShopEventMapper<>(intent));
            }
        }).observeOn(this.schedulerProvider.uiScheduler());
        shopSelectionEvents = flowable9;

        // Failures from the location lookup, image loading and shop query are merged and
        // classified; RESOLUTION_REQUIRED ones are dropped here, and every other error turns
        // progress off before reaching the view.
        Flowable flowable10 = Flowable.merge(EitherRxKt.onlyLeft(fetchLocation), EitherRxKt.onlyLeft(shopImages), EitherRxKt.onlyLeft(nearbyShops))
                .map(new Function<Throwable, LocationError>() {
            @Override
            public LocationError apply(Throwable error) {
                return toLocationError(error);
            }
        }).filter(ResolutionErrorFilter.INSTANCE).doOnNext(new Consumer<LocationError>() {
            @Override
            public void accept(LocationError error) {
                showProgress.onNext(Boolean.FALSE);
            }
        }).observeOn(this.schedulerProvider.uiScheduler());
        locationErrors = flowable10;

        Flowable flowable11 = showProgress.observeOn(this.schedulerProvider.uiScheduler());
        progressState = flowable11;
    }

    /**
     * A LocationThrowable carries its own error; an HTTP 404 becomes LOCATION_NOT_FOUND; any other
     * status, for example 500, an HttpException without a response, or any other throwable becomes
     * API_ERROR.
     */
    private LocationError toLocationError(Throwable e) {
        LocationError error;
        if (e instanceof LocationThrowable) {
            error = ((LocationThrowable) e).getLocationError();
        } else if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            error = response != null && response.code() == 404 ? LocationError.LOCATION_NOT_FOUND : LocationError.API_ERROR;
        } else {
            error = LocationError.API_ERROR;
        }
        return error;
    }

    public final void refresh() {
        // Passes through passIfTrue with mapReady; a refresh pushed while nothing observes the
        // location streams is lost.
        refreshRequests.onNext(new Object());
    }

    public final void requestNearbyShops(LocationAddress address, LatLngBounds bounds) {
        // Progress goes on first; it goes off when nearbyShopsLoaded, shopsWithImages or
        // locationErrors emits.
        showProgress.onNext(Boolean.TRUE);
        addressBoundsRequests.onNext(new Pair<>(address, bounds));
    }

    public final void selectShop(Shop shop) {
        // Starts a VALUE intent in both mapItems and shopSelectionEvents, replacing whatever
        // intent was current.
        shopSelections.onNext(shop);
    }

    public final Flowable<?> getNearbyShopsLoaded() {
        return nearbyShopsLoaded;
    }

    public final Flowable<LocationError> getLocationErrors() {
        return locationErrors;
    }

    public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getMapItems() {
        return mapItems;
    }

    public final Flowable<Location> getNavigationLocations() {
        return navigationLocations;
    }

    public final Flowable<List<Pair<Shop, Bitmap>>> getShopsWithImages() {
        return shopsWithImages;
    }

    public final Flowable<Boolean> getProgressState() {
        return progressState;
    }

    public final Flowable<org.funktionale.option.Option<Shop>> getShopSelectionEvents() {
        return shopSelectionEvents;
    }

    public final Flowable<com.google.android.gms.common.api.ResolvableApiException> getResolutionStatus() {
        return resolutionStatus;
    }

    public final Flowable<LocationAddress> getLocationFlowable() {
        return locationFlowable;
    }

    /**
     * Each subscription asks the fragment for its map; when ready, the map is emitted and
     * mapLoaded set true, and if the Single was disposed first, neither happens.
     */
    public final Single<GoogleMap> loadMap(final SupportMapFragment fragment) {
        return Single.create(new SingleOnSubscribe<GoogleMap>() {
            @Override
            public void subscribe(final SingleEmitter<GoogleMap> emitter) {
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(map);
                            mapLoaded.onNext(Boolean.TRUE);
                        }
                    }
                });
            }
        });
    }

    public final void setMapReady() {
        // This is the value passIfTrue pairs with each refresh request.
        mapReady.onNext(Boolean.TRUE);
    }

    // The names MapActivity calls for the members above: once the map is ready (requestLocation)
    // loadShops fetches the location, and searchShops asks for the shops within the map's bounds.
    public final void requestLocation() {
        setMapReady();
    }

    public final void loadShops() {
        refresh();
    }

    public final void searchShops(LocationAddress address, LatLngBounds bounds) {
        requestNearbyShops(address, bounds);
    }

    /**
     * From here on each method returns the same instance as the getter it calls, so subscribing
     * through either name observes the same stream.
     */
    public final Flowable<Boolean> progress() {
        return getProgressState();
    }

    public final Flowable<com.google.android.gms.common.api.ResolvableApiException> locationSettingsResolution() {
        return getResolutionStatus();
    }

    public final Flowable<List<Pair<Shop, Bitmap>>> shopMarkers() {
        return getShopsWithImages();
    }

    public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> nearbyShops() {
        return getMapItems();
    }

    public final Flowable<LocationAddress> selectedAddress() {
        return getLocationFlowable();
    }

    public final Flowable<org.funktionale.option.Option<Shop>> selectedShop() {
        return getShopSelectionEvents();
    }

    public final Flowable<Location> navigation() {
        return getNavigationLocations();
    }

    public final Flowable<?> noShopsInRange() {
        return getNearbyShopsLoaded();
    }

    public final Flowable<LocationError> locationErrors() {
        return getLocationErrors();
    }
}
