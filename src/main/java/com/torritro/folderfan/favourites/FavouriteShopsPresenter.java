/*
 * Drives the favourite-shops screen with RxJava flows that are all built once in the constructor.
 * Favourite shop ids from the repository switch into a brochure stream, which is reordered by the
 * user's order option and mapped to grid items. When that list is empty, pages of shops with
 * selectable favourite toggles are shown instead. The user's selection lives in the shared
 * favouriteIds set, and a save compares it with the stored favourites to add and remove the
 * difference. Callers must subscribe through bind() so refreshes clear the selection and saves
 * trigger a reload, and must connect shopsPublisher for shop pages to flow.
 */
package com.torritro.folderfan.favourites;

import android.content.Context;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.api.models.FavouriteShopsRequest;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.RefreshOnSignal;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.extensions.FlowableExtensionsKt;
import com.torritro.folderfan.common.extensions.DimenUtils;
import com.torritro.folderfan.common.list.EmptyItem;
import com.torritro.folderfan.common.logging.DataLoader;
import com.torritro.folderfan.common.logging.DataLoaderOperators;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.SeenBrochureStore;
import com.torritro.folderfan.presenter.settings.favourites.FavoriteOrderOption;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.adapters.BrochureAdapterItem;
import com.torritro.folderfan.j0.brochures.BrochureStreams;
import com.torritro.promopromo.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class FavouriteShopsPresenter
extends BrochureStreams {
    private final FavouritesRepository favouritesRepository;
    private final SeenBrochureStore brochurePrefs;
    /**
     * Manual refresh trigger; it is one of the sources merged into refreshSignals.
     */
    private final FlowableProcessor<Object> loadMoreRequests;
    /**
     * Receives the toggles from every FavouriteShopAdapterItem; each toggle updates favouriteIds
     * and re-evaluates hasSelection.
     */
    private final FlowableProcessor<FavouriteShopAdapterItem> selectedFavourite;
    private final FlowableProcessor<Object> saveRequests;
    /**
     * Page numbers pushed here by loadMoreShops drive the repository's paged shop loading.
     */
    private final FlowableProcessor<Integer> shopPageRequests;
    /**
     * Lets the brochure mapping push false into the load-more state once a list has been built.
     */
    private final FlowableProcessor<Boolean> progressRequests;
    /**
     * Number of the last non-empty shop page; ShopsToPage advances it and resetPagination sets it
     * back to 0.
     */
    private final AtomicInteger shopPage;
    /**
     * Set from each brochure list; loadMoreShops requests shop pages only while it is true.
     */
    private final AtomicBoolean brochuresEmpty;
    /**
     * Current selection of favourite shop ids. As a LinkedHashSet it collapses duplicates, and
     * toList keeps insertion order for save requests.
     */
    private final Set<String> favouriteIds;
    private final Function1<List<Shop>, DataLoader<Shop>> shopsToPage;
    private final Flowable<LocationAddress> settingsChanges;
    private final Flowable<LocationAddress> settingsOnce;
    private final Flowable<Object> refreshSignals;
    private final Flowable<org.funktionale.either.Either<Throwable, DataLoader<Shop>>> shops;
    private final Flowable<List<String>> favouriteIdsChanged;
    private final Flowable<org.funktionale.either.Either<Throwable, List<Brochure>>> favouriteBrochures;
    private final Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> brochureResponse;
    private final Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> brochureOrError;
    private final Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> brochuresOrShopsResponse;
    private final Flowable<Pair<FavouriteShopsRequest, List<String>>> saveRequestsFlow;
    private final Flowable<org.funktionale.either.Either<Throwable, List<String>>> saveFavouritesResult;
    private final Flowable<org.funktionale.either.Either<Throwable, List<String>>> removeFavouritesResult;
    private final Flowable<org.funktionale.either.Either<Throwable, Object>> saveResult;
    private final Flowable<Boolean> hasSelection;
    private final Flowable<Boolean> brochuresEmptyFlag;
    private final Flowable<Brochure> openBrochure;
    private final Flowable<Brochure> openBrochureClicks;
    private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> successBrochures;
    private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> distinctBrochures;
    private final Flowable<Object> saveEvents;
    private final Flowable<Throwable> errors;
    private final Flowable<Boolean> loadingState;
    /**
     * Must be connected by the caller; until then no shop pages reach its subscribers.
     */
    private final ConnectableFlowable<DataLoader<Shop>> shopsPublisher;
    private final Flowable<Boolean> loadMoreState;
    private final Flowable<ContentType> contentTypeFlow;
    private final Flowable<Boolean> progressFlow;

    /**
     * Keeps the ids of listOne that are missing from listTwo, in listOne's order: [a, b, c] minus
     * [b] gives [a, c]. The save chain uses it for ids that are selected but not yet stored.
     */
    private final List<String> subtractIds(List<String> listOne, List<String> listTwo) {
        ArrayList<String> result = new ArrayList<String>();
        for (String id_ : listOne) {
            if (listTwo.contains(id_)) continue;
            result.add(id_);
        }
        return result;
    }

    /**
     * Mirror of subtractIds: it keeps the ids of listTwo that are missing from listOne, so
     * selected [a, c] against stored [a, b] gives [b], the ids to remove.
     */
    private final List<String> subtractIdsReversed(List<String> listOne, List<String> listTwo) {
        ArrayList<String> result = new ArrayList<String>();
        for (String id_ : listTwo) {
            if (listOne.contains(id_)) continue;
            result.add(id_);
        }
        return result;
    }

    private final List<Brochure> filterUnread(List<Brochure> brochures) {
        // Seen ids are read at call time, so each list is checked against the store as it is now.
        List<String> seenIds = this.brochurePrefs.getSeenBrochures();
        return this.partitionBrochures(brochures, new UnreadPredicate(seenIds));
    }

    private final List<Brochure> filterValid(List<Brochure> brochures) {
        return this.partitionBrochures(brochures, ActivePredicate.INSTANCE);
    }

    private final List<Brochure> applyFilter(List<Brochure> brochures, FavoriteOrderOption sortingOrder) {
        // Only VALID and NOT_READ reorder the list; any other option returns it as given, without
        // sorting.
        switch (sortingOrder) {
            case VALID: {
                brochures = this.filterValid(brochures);
                break;
            }
            case NOT_READ: {
                brochures = this.filterUnread(brochures);
                break;
            }
        }
        return brochures;
    }

    // Matching brochures come first; each group is ordered by start date.
    private final List<Brochure> partitionBrochures(List<Brochure> brochures, Function1<? super Brochure, Boolean> predicate) {
        // Nothing is dropped, because each brochure lands in exactly one group. Example: brochures
        // starting at 300 (match), 100 (no match) and 200 (match) come out as 200, 300, 100.
        ArrayList negatives = new ArrayList();
        ArrayList positives = new ArrayList();
        for (Brochure item : brochures) {
            if (predicate.invoke(item).booleanValue()) {
                positives.add(item);
                continue;
            }
            negatives.add(item);
        }
        // sortedWith is stable, so brochures with equal activeFrom keep their input order.
        return kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.sortedWith(positives, new ActiveFromComparator<>()), kotlin.collections.CollectionsKt.sortedWith(negatives, new ActiveFromComparatorAlt<>()));
    }

    public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getDistinctBrochures() {
        return this.distinctBrochures;
    }

    public final Flowable<Boolean> getProgressFlow() {
        return this.progressFlow;
    }

    public final Flowable<Throwable> getErrors() {
        return this.errors;
    }

    public final Flowable<Object> getSaveEvents() {
        return this.saveEvents;
    }

    public final ConnectableFlowable<DataLoader<Shop>> getShopsPublisher() {
        return this.shopsPublisher;
    }

    public final Flowable<Brochure> getOpenBrochures() {
        return this.openBrochureClicks;
    }

    public final Flowable<Brochure> getOpenBrochureClicks() {
        return this.openBrochure;
    }

    public final Flowable<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final Flowable<Boolean> getLoadMoreState() {
        return this.loadMoreState;
    }

    public final Flowable<Boolean> getHasSelection() {
        return this.hasSelection;
    }

    public final Flowable<Boolean> getBrochuresEmptyState() {
        return this.brochuresEmptyFlag;
    }

    public final Flowable<ContentType> getContentType() {
        return this.contentTypeFlow;
    }

    public final void requestLoadMore() {
        // Because loadMoreRequests feeds refreshSignals, this reloads the brochures and, through
        // bind, clears the current selection.
        this.loadMoreRequests.onNext(new Object());
    }

    public final void resetPagination() {
        timber.log.Timber.w("Reset current state for more loader");
        // Setting the counter to 0 makes the next non-empty shop page number 1 again.
        this.shopPage.getAndSet(0);
    }

    public final void saveFavourites() {
        // The save chain reads the selection at the moment this emits, so toggles made afterwards
        // go into the next save.
        this.saveRequests.onNext(new Object());
    }

    public final Disposable bind() {
        // Nothing here runs until bind is called, and disposing the returned CompositeDisposable
        // stops both subscriptions.
        Disposable[] disposables = new Disposable[]{this.refreshSignals.subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object signal) {
                // The set is refilled from the stored favourites the next time a shop page is
                // built.
                accessFavouriteIds(FavouriteShopsPresenter.this).clear();
            }
        }), this.saveResult.subscribe(new Consumer<org.funktionale.either.Either<? extends Throwable, ? extends Object>>() {
            @Override
            public final void accept(org.funktionale.either.Either<? extends Throwable, ? extends Object> result) {
                // Every save result, success or error, triggers a refresh so the lists show the
                // stored favourites.
                FavouriteShopsPresenter.this.requestLoadMore();
            }
        })};
        return new CompositeDisposable(disposables);
    }

    public final void loadMoreShops() {
        // Shop pages are requested only while the last brochure list was empty, which is when the
        // shop list is on screen.
        if (this.brochuresEmpty.get()) {
            timber.log.Timber.w("Load more shops " + this.shopPage);
            this.shopPageRequests.onNext(this.shopPage.get());
        }
    }

    public final void setPage(int page) {
        // Bypasses shopPageRequests and the page counter, and sends the page straight to the
        // repository's processor.
        this.favouritesRepository.getShopsProcessor().onNext(page);
    }

    public FavouriteShopsPresenter(FavouritesRepository favDao, SeenBrochureStore brochurePreferences, SchedulerProvider scheduler, VisitedBrochureDao visitedBrochuresDao, PreferencesStore appPreferences, Context context, DateFormatter dateValidityHelper, GridArranger gridRecyclerPageHelper) {
        super(visitedBrochuresDao, scheduler.ioScheduler(), scheduler.uiScheduler(), dateValidityHelper, appPreferences);
        this.favouritesRepository = favDao;
        this.brochurePrefs = brochurePreferences;
        this.loadMoreRequests = PublishProcessor.create();
        this.selectedFavourite = PublishProcessor.create();
        this.saveRequests = PublishProcessor.create();
        this.shopPageRequests = PublishProcessor.create();
        this.progressRequests = PublishProcessor.create();
        this.shopPage = new AtomicInteger();
        this.brochuresEmpty = new AtomicBoolean();
        this.favouriteIds = new LinkedHashSet<String>();
        // Wraps a loaded page of shops; an empty page is marked with -1.
        final class ShopsToPage extends Lambda<DataLoader<Shop>> implements Function1<List<Shop>, DataLoader<Shop>> {
            ShopsToPage() {
                super(1);
            }

            @Override
            public final DataLoader<Shop> invoke(List<Shop> shops) {
                // A non-empty page advances shopPage first, so the first page after a reset is
                // numbered 1; an empty page leaves the counter as it is.
                int page = !shops.isEmpty() ? accessShopPage(FavouriteShopsPresenter.this).incrementAndGet() : -1;
                return new DataLoader<>(shops, 0, page, 0, false, 26, null);
            }
        }
        this.shopsToPage = new ShopsToPage();
        this.settingsChanges = appPreferences.observeAddress();
        // Skips the first address emission, so only later address changes count as refreshes.
        this.settingsOnce = this.settingsChanges.skip(1L);
        // Any of these refreshes the brochures: a manual load-more, a change of address or content
        // language, a change of order or brochure option, or an update to the seen brochures.
        Flowable flowable = Flowable.merge(this.loadMoreRequests, this.settingsOnce, appPreferences.observeContentLanguage(),
                Flowable.merge(appPreferences.observeFavoriteOrderOption(), appPreferences.observeBrochureOption(), this.brochurePrefs.observeSeenBrochures()));
        this.refreshSignals = flowable;
        // The dataLoader operator pairs shop loads with the page numbers from shopPageRequests and
        // wraps each result through ShopsToPage.
        Flowable shopsSource = this.favouritesRepository.shops().compose(DataLoaderOperators.INSTANCE.dataLoader(this.shopPageRequests, this.shopsToPage)).subscribeOn(scheduler.ioScheduler());
        this.shops = EitherRxKt.replayLatestFlowable(shopsSource);
        Flowable<List<String>> favouriteIdsSource = this.favouritesRepository.getFavouriteShopIds().subscribeOn(scheduler.ioScheduler());
        this.favouriteIdsChanged = EitherRxKt.replayLatestFlowable(favouriteIdsSource);
        // Every new favourite id list restarts the brochure load through BrochureLoader.
        Flowable brochuresSource = this.favouritesRepository.getFavouriteShopIds().switchMap(new BrochureLoader<>(this, appPreferences));
        this.favouriteBrochures = EitherRxKt.replayLatestFlowable(brochuresSource);
        Flowable brochureItems = EitherRxKt.mapToRightOr(this.favouriteBrochures, kotlin.collections.CollectionsKt.emptyList()).map(new Function<List<Brochure>, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>() {
            @Override
            public final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> apply(List<Brochure> brochures) {
                // Emits false into the load-more state and updates brochuresEmpty before the items
                // are built, so loadMoreShops sees the latest list.
                accessProgressRequests(FavouriteShopsPresenter.this).onNext(Boolean.FALSE);
                accessBrochuresEmpty(FavouriteShopsPresenter.this).set(brochures.isEmpty());
                ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(brochures, 10));
                for (Brochure brochure : brochures) {
                    // The item factory from BrochureStreams makes each item, and the cast throws
                    // ClassCastException for any item that is not a BrochureAdapterItem.
                    items.add((BrochureAdapterItem) accessBrochureMapper(FavouriteShopsPresenter.this).invoke(brochure));
                }
                return gridRecyclerPageHelper.arrangeForGrid(items);
            }
        });
        // The mapped list is resubscribed on every refresh signal.
        Flowable brochureResult = EitherRxKt.mapToEitherWithErrorFlowable(brochureItems).compose(RefreshOnSignal.INSTANCE.refreshOn(this.refreshSignals));
        this.brochureResponse = EitherRxKt.replayLatestFlowable(brochureResult);
        // Without favourite brochures the shop list is shown instead.
        // A list with brochures ends the shop list, so that a shop page arriving later cannot replace them.
        Flowable shopItemsOrError = EitherRxKt.onlyRightFlowable(this.brochureResponse).switchMap(new Function<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>, Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>>>() {
            @Override
            public final Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> apply(List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> it) {
                // Only shop emissions rebuild the list. withLatestFrom takes the latest favourite
                // ids, but a change of ids alone emits nothing, and shop items are held back until
                // the ids have emitted once.
                Flowable shopItems = io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(EitherRxKt.onlyRightFlowable(accessShops(FavouriteShopsPresenter.this)), accessFavouriteIdsChanged(FavouriteShopsPresenter.this)).map(new Function<Pair<DataLoader<Shop>, List<String>>, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>() {
                    @Override
                    public final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> apply(Pair<DataLoader<Shop>, List<String>> pair) {
                        DataLoader<Shop> loader = pair.component1();
                        List<String> favouriteShopIds = pair.component2();
                        Set<String> selectedIds = accessFavouriteIds(FavouriteShopsPresenter.this);
                        // Stored favourites are merged into the selection each time a page is
                        // built, so they start out selected.
                        selectedIds.addAll(favouriteShopIds);
                        List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> items;
                        if (!loader.getData().isEmpty()) {
                            String string;
                            // With no stored favourites the general instruction is shown; when
                            // there are favourites but no brochures, the other text is shown.
                            if (favouriteShopIds.isEmpty()) {
                                string = context.getString(R.string.favorite_shops_instruction);
                            } else {
                                string = context.getString(R.string.favorite_shops_no_brochures_instruction);
                            }
                            List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> header = kotlin.collections.CollectionsKt.listOf(new TitleAdapterItem(string));
                            List<Shop> shopList = loader.getData();
                            Collection<com.jacekmarchwicki.universaladapter.BaseAdapterItem> shopEntries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(shopList, 10));
                            for (Shop shop : shopList) {
                                boolean contains = favouriteShopIds.contains(shop.getId());
                                FlowableProcessor selected = accessSelectedFavourite(FavouriteShopsPresenter.this);
                                // Each item carries the selectedFavourite processor, so toggling
                                // it reaches the selection logic below.
                                shopEntries.add(new FavouriteShopAdapterItem(shop, selected, contains));
                            }
                            items = kotlin.collections.CollectionsKt.plus(header, shopEntries);
                        } else {
                            // An empty shop page yields a single empty-state item instead of a
                            // header and shops.
                            String string = context.getString(R.string.no_favor_brochures);
                            items = kotlin.collections.CollectionsKt.listOf(new EmptyItem(string, R.style.TextAppearance_Empty, 0.0F, 0.0F, 0.0F, 0, 60, null));
                        }
                        return items;
                    }
                });
                return it.isEmpty() ? EitherRxKt.mapToEitherWithErrorFlowable(shopItems) : Flowable.empty();
            }
        });
        this.brochureOrError = shopItemsOrError;
        // Brochure lists and the shop fallback share one response stream, delivered on the UI
        // scheduler.
        Flowable combinedResponse = Flowable.merge(this.brochureResponse, this.brochureOrError).subscribeOn(scheduler.ioScheduler()).observeOn(scheduler.uiScheduler());
        this.brochuresOrShopsResponse = EitherRxKt.replayLatestFlowable(combinedResponse);
        Flowable saveRequestSource = this.saveRequests.map(new Function<Object, FavouriteShopsRequest>() {
            @Override
            public final FavouriteShopsRequest apply(Object it) {
                // Takes a snapshot of the selection at save time; the newsletter decision is
                // always false.
                return new FavouriteShopsRequest(kotlin.collections.CollectionsKt.toList(accessFavouriteIds(FavouriteShopsPresenter.this)), false);
            }
        });
        // share lets the add and remove chains below use one subscription, so both see the same
        // request and the same stored favourites.
        this.saveRequestsFlow = io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(saveRequestSource, this.favouriteIdsChanged).share();
        Flowable addResult = this.saveRequestsFlow.switchMap(new Function<Pair<FavouriteShopsRequest, List<String>>, Flowable<org.funktionale.either.Either<Throwable, List<String>>>>() {
            @Override
            public final Flowable<org.funktionale.either.Either<Throwable, List<String>>> apply(Pair<FavouriteShopsRequest, List<String>> pair) {
                FavouriteShopsRequest request = pair.component1();
                List<String> currentFavs = pair.component2();
                FavouriteShopsPresenter presenter = FavouriteShopsPresenter.this;
                List<String> shopIds = request.getShopIds();
                // Ids that are selected but not stored: selected [a, b, c] with stored [a] gives
                // [b, c].
                List<String> itemsToAdd = accessSubtractIds(presenter, shopIds, currentFavs);
                Flowable flowable;
                // With nothing to add, an immediate success is emitted without calling the
                // repository, so the zip below still gets one value for each save.
                if (itemsToAdd.isEmpty()) {
                    flowable = Flowable.just(org.funktionale.either.Either.Companion.right(itemsToAdd));
                } else {
                    flowable = EitherRxKt.mapRightFlowable(accessFavouritesRepository(FavouriteShopsPresenter.this).setFavouriteShops(new FavouriteShopsRequest(itemsToAdd, request.getNewsletterDecision())),
                            new FixedListFunction(itemsToAdd));
                }
                return flowable;
            }
        }).subscribeOn(scheduler.ioScheduler());
        this.saveFavouritesResult = EitherRxKt.replayLatestFlowable(addResult);
        Flowable removeResult = this.saveRequestsFlow.switchMap(new Function<Pair<FavouriteShopsRequest, List<String>>, Flowable<org.funktionale.either.Either<Throwable, List<String>>>>() {
            @Override
            public final Flowable<org.funktionale.either.Either<Throwable, List<String>>> apply(Pair<FavouriteShopsRequest, List<String>> pair) {
                FavouriteShopsRequest request = pair.component1();
                List<String> currentFavs = pair.component2();
                FavouriteShopsPresenter presenter = FavouriteShopsPresenter.this;
                List<String> shopIds = request.getShopIds();
                // Ids that are stored but no longer selected: selected [a] with stored [a, b]
                // gives [b].
                List<String> itemsToDelete = accessSubtractIdsReversed(presenter, shopIds, currentFavs);
                Flowable flowable;
                if (itemsToDelete.isEmpty()) {
                    flowable = Flowable.just(org.funktionale.either.Either.Companion.right(itemsToDelete));
                } else {
                    // The ids to remove are passed to setFavouriteShopIds, and on success the
                    // result is replaced by that same list.
                    flowable = EitherRxKt.mapRightFlowable(accessFavouritesRepository(FavouriteShopsPresenter.this).setFavouriteShopIds(itemsToDelete), new FixedListFunctionAlt(itemsToDelete));
                }
                return flowable;
            }
        }).subscribeOn(scheduler.ioScheduler());
        this.removeFavouritesResult = EitherRxKt.replayLatestFlowable(removeResult);
        // zip pairs the n-th add result with the n-th remove result, and EitherMerger keeps the
        // first error or yields one success. Since both sides emit once per save, the pairs stay
        // aligned.
        Flowable zippedResult = Flowable.zip(this.saveFavouritesResult, this.removeFavouritesResult, new EitherMerger<>());
        this.saveResult = EitherRxKt.replayLatestFlowable(zippedResult);
        // The set is updated only while this chain is subscribed, which happens through
        // hasSelection; without a subscriber to hasSelection, toggles do not reach favouriteIds.
        Flowable<FavouriteShopAdapterItem> selectionChanges = this.selectedFavourite.doOnNext(new Consumer<FavouriteShopAdapterItem>() {
            @Override
            public final void accept(FavouriteShopAdapterItem item) {
                if (item.isSelected()) {
                    accessFavouriteIds(FavouriteShopsPresenter.this).add(item.getShop().getId());
                } else {
                    accessFavouriteIds(FavouriteShopsPresenter.this).remove(item.getShop().getId());
                }
            }
        });
        // combineLatest emits only after the shop response, the stored ids and a first toggle have
        // all arrived; until then hasSelection shows its startWith value of false.
        Flowable selectionState = Flowable.combineLatest(this.brochureOrError, this.favouriteIdsChanged, selectionChanges, new Function3<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>, List<String>, FavouriteShopAdapterItem, Boolean>() {
            // True while the selected shops differ from the stored favourites.
            @Override
            public final Boolean apply(org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> response, List<String> currentFavs, FavouriteShopAdapterItem item) {
                Set<String> selectedIds = accessFavouriteIds(FavouriteShopsPresenter.this);
                boolean hasChanges = true;
                boolean added = false;
                // Example: selection {a, b} against stored [a] finds b here and reports changes;
                // selection {a} against stored [a, b] finds b in the second loop; equal sets give
                // false.
                for (String id_ : selectedIds) {
                    if (!currentFavs.contains(id_)) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    boolean removed = false;
                    for (String id_ : currentFavs) {
                        if (!accessFavouriteIds(FavouriteShopsPresenter.this).contains(id_)) {
                            removed = true;
                            break;
                        }
                    }
                    if (!removed) {
                        hasChanges = false;
                    }
                }
                return hasChanges;
            }
        });
        // distinctUntilChanged passes only real flips between changed and unchanged.
        this.hasSelection = selectionState.startWith(Boolean.FALSE).distinctUntilChanged().observeOn(scheduler.uiScheduler());
        Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> brochuresOnUi = this.brochureResponse.observeOn(scheduler.uiScheduler());
        // Only successful brochure responses count, so errors leave the empty flag as it was.
        Flowable emptyFlags = EitherRxKt.onlyRightFlowable(brochuresOnUi).map(IsEmptyPredicate.INSTANCE);
        this.brochuresEmptyFlag = emptyFlags;
        this.openBrochure = FlowableExtensionsKt.passIfNotValidRegional(this.getBrochureStream(), this.settingsChanges);
        // Opens that pass the regional check also raise the stored click count through
        // ShopCountIncrementer.
        Flowable<Brochure> openClicks = FlowableExtensionsKt.passIfValidRegional(this.getBrochureStream(), this.settingsChanges).doOnNext(new ShopCountIncrementer<>(appPreferences));
        this.openBrochureClicks = openClicks;
        // replay(1).refCount gives late subscribers the latest list and drops the upstream
        // subscription when the last subscriber leaves.
        Flowable success = EitherRxKt.onlyRightFlowable(this.brochuresOrShopsResponse).replay(1).refCount();
        this.successBrochures = success;
        Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> distinct = this.successBrochures.distinctUntilChanged();
        this.distinctBrochures = distinct;
        this.saveEvents = EitherRxKt.onlyRightFlowable(this.saveResult);
        // Errors come from the combined response, the brochure load with 401 responses filtered
        // out, and the save result.
        Flowable errorSource = Flowable.merge(EitherRxKt.onlyLeftFlowable(this.brochuresOrShopsResponse), EitherRxKt.onlyLeftFlowable(this.favouriteBrochures).filter(NotUnauthorized.INSTANCE), EitherRxKt.onlyLeftFlowable(this.saveResult));
        this.errors = errorSource;
        // Starts as true and turns false at the first successful list; this flow never goes back
        // to true.
        Flowable loading = this.successBrochures.map(FalseListMapper.INSTANCE).startWith(Boolean.TRUE).observeOn(scheduler.uiScheduler());
        this.loadingState = loading;
        // A debounce of 250 ms means a burst of shop pages delivers only the last one, and publish
        // means nothing flows until connect is called.
        ConnectableFlowable publisher = EitherRxKt.onlyRightFlowable(this.shops).debounce(250L, TimeUnit.MILLISECONDS).publish();
        this.shopsPublisher = publisher;
        // Refresh signals switch progress on, while responses, save events and false from
        // progressRequests switch it off; repeated values are dropped before logging.
        Flowable loadMore = Flowable.merge(Flowable.merge(this.brochuresOrShopsResponse, this.saveEvents).map(FalseAnyMapper.INSTANCE), this.refreshSignals.map(TrueAnyMapper.INSTANCE), this.progressRequests).distinctUntilChanged().doOnEach(ProgressLogger.INSTANCE)
                .observeOn(scheduler.uiScheduler());
        this.loadMoreState = loadMore;
        // The content type is derived from each successful list and is emitted only when it
        // changes.
        Flowable contentTypes = EitherRxKt.onlyRightFlowable(this.brochuresOrShopsResponse).map(ContentTypeMapper.INSTANCE).distinctUntilChanged().observeOn(scheduler.uiScheduler());
        this.contentTypeFlow = contentTypes;
        // Pages hold 6 brochures; progress ends on paging or after a throttled update.
        final class ProgressForBrochures extends Lambda<Flowable<Boolean>> implements Function1<List<Brochure>, Flowable<Boolean>> {
            ProgressForBrochures() {
                super(1);
            }

            @Override
            public final Flowable<Boolean> invoke(List<Brochure> it) {
                int pageCount = DimenUtils.divideRoundUp(it.size(), 6);
                int remainder = it.size() % 6;
                // Example with 14 brochures: the remainder 14 % 6 is 2. Unread updates after the
                // first are throttled to one per 800 ms and switch progress off, and each unread
                // count is tested by LastPageMatcher.
                return Flowable.merge(accessUnreadUpdates(FavouriteShopsPresenter.this).skip(1L).throttleFirst(800L, TimeUnit.MILLISECONDS).map(FalseMapper.INSTANCE),
                        accessUnreadCount(FavouriteShopsPresenter.this).map(new LastPageMatcher<>(pageCount, remainder)));
            }
        }
        // A failed brochure load maps to false through EitherToBoolean, so progress is switched
        // off on error.
        Flowable progress = EitherRxKt.switchMapRightFlowable(this.favouriteBrochures, new ProgressForBrochures()).map(EitherToBoolean.INSTANCE).distinctUntilChanged().observeOn(scheduler.uiScheduler());
        this.progressFlow = progress;
    }

    /**
     * These static accessors let the helper classes and inner callbacks reach the presenter's
     * private fields and methods.
     */
    public static final Function1 accessBrochureMapper(FavouriteShopsPresenter presenter) {
        return presenter.getItemFactory();
    }

    public static final Set accessFavouriteIds(FavouriteShopsPresenter presenter) {
        return presenter.favouriteIds;
    }

    public static final AtomicInteger accessShopPage(FavouriteShopsPresenter presenter) {
        return presenter.shopPage;
    }

    public static final FavouritesRepository accessFavouritesRepository(FavouriteShopsPresenter presenter) {
        return presenter.favouritesRepository;
    }

    public static final Flowable accessFavouriteIdsChanged(FavouriteShopsPresenter presenter) {
        return presenter.favouriteIdsChanged;
    }

    public static final List accessSubtractIds(FavouriteShopsPresenter presenter, List listOne, List listTwo) {
        return presenter.subtractIds(listOne, listTwo);
    }

    public static final Flowable accessRefreshSignals(FavouriteShopsPresenter presenter) {
        return presenter.refreshSignals;
    }

    public static final PublishProcessor accessUnreadUpdates(FavouriteShopsPresenter presenter) {
        return presenter.getUnreadUpdates();
    }

    public static final io.reactivex.processors.BehaviorProcessor accessUnreadCount(FavouriteShopsPresenter presenter) {
        return presenter.getUnreadCount();
    }

    public static final FlowableProcessor accessSelectedFavourite(FavouriteShopsPresenter presenter) {
        return presenter.selectedFavourite;
    }

    public static final Flowable accessShops(FavouriteShopsPresenter presenter) {
        return presenter.shops;
    }

    public static final FlowableProcessor accessProgressRequests(FavouriteShopsPresenter presenter) {
        return presenter.progressRequests;
    }

    public static final List accessSubtractIdsReversed(FavouriteShopsPresenter presenter, List listOne, List listTwo) {
        return presenter.subtractIdsReversed(listOne, listTwo);
    }

    public static final AtomicBoolean accessBrochuresEmpty(FavouriteShopsPresenter presenter) {
        return presenter.brochuresEmpty;
    }

    public static final List accessApplyFilter(FavouriteShopsPresenter presenter, List brochures, FavoriteOrderOption sortingOrder) {
        return presenter.applyFilter(brochures, sortingOrder);
    }

    /**
     * ContentTypeMapper yields only BROCHURES or SHOPS, so UNKNOWN is not produced by the code
     * here.
     */
    public enum ContentType {
        UNKNOWN,
        BROCHURES,
        SHOPS
    }
}
