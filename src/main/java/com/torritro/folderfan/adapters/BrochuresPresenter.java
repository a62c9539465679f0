/*
 * Builds the reactive state for a paged brochure list. Repository pages pass through a page mapper
 * into an Either stream, and the list items, total count, errors, loading and loaded flags, and
 * load-more visibility are all derived from it. A shared page counter goes up with each non-empty
 * page and is read by loadNextPage to request the next page. Every refresh, every address change
 * after the first and every content-language change resets it to 0. Items from the inherited
 * brochure stream are split by two regional filters, and trackDisplayedBrochures reports each
 * brochure's first display to the analytics tracker.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.api.models.BrochuresResponse;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.RefreshOnSignal;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics.CyrifenCampaignKt;
import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.common.extensions.DimenUtils;
import com.torritro.folderfan.common.extensions.FlowableExtensionsKt;
import com.torritro.folderfan.common.list.EmptyItem;
import com.torritro.folderfan.common.logging.DataLoader;
import com.torritro.folderfan.common.logging.DataLoaderOperators;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.BrochureRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.j0.brochures.BrochureStreams;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.rxkotlin.Flowables;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BrochuresPresenter extends BrochureStreams {

    private final BrochureRepository brochureDao;

    private final FlowableProcessor<Object> refreshSubject;

    private final FlowableProcessor<Object> loadMoreSubject;

    /**
     * Starts at false and becomes true on onOptionChanged; nothing in this class sets it back, so
     * every display after the first call is tracked as scrolled.
     */
    private final FlowableProcessor<Boolean> optionChangedProcessor;

    /**
     * Receives each brochure the first time trackDisplayedBrochures sees it, and feeds the
     * analytics combine.
     */
    private final FlowableProcessor<Brochure> openBrochureSubject;

    private final AnalyticsTracker cyrifenWrapper;

    /**
     * Incremented by the page mapper for each non-empty response, read by loadNextPage and the
     * list filter, and reset to 0 on every refresh signal.
     */
    private final AtomicInteger pageCounter;

    private final Flowable<LocationAddress> locationSettings;

    private final Flowable<LocationAddress> locationChanges;

    /**
     * Merged refresh triggers; its doOnNext resets the page counter before downstream reloads and
     * the loading flag receive the signal.
     */
    private final Flowable<Object> refreshFlowable;

    private final Function1<BrochuresResponse, DataLoader<Brochure>> pageMapper;

    private final FlowableProcessor<Integer> pageSubject;

    /**
     * One Either per load, with the error on the left and the mapped page on the right; the list,
     * count, error and visibility streams all derive from it.
     */
    private final Flowable<org.funktionale.either.Either<Throwable, DataLoader<Brochure>>> moreBrochureLoader;

    private final ConnectableFlowable<DataLoader<Brochure>> moreBrochureConnectable;

    private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> success;

    private final Flowable<Integer> brochuresCount;

    private final Flowable<Throwable> errors;

    private final Flowable<Boolean> loaded;

    private final Flowable<Boolean> loadingState;

    private final Flowable<Brochure> brochureSelections;

    private final Flowable<Brochure> openBrochures;

    private final Flowable<Boolean> loadMoreVisible;


    /**
     * Converts one repository response into a DataLoader. A missing count becomes 0. The third
     * argument is the new counter value for a non-empty page, or -1 for an empty one. For example,
     * with the counter at 2 a non-empty response gets 3 and leaves the counter at 3, while an
     * empty response does not move it.
     */
    private class BrochurePageMapper extends Lambda<DataLoader<Brochure>> implements Function1<BrochuresResponse, DataLoader<Brochure>> {

        BrochurePageMapper() {
            super(1);
        }

        public final DataLoader<Brochure> invoke(BrochuresResponse it) {
            List<Brochure> brochures = it.getBrochures();
            Integer count = it.getBrochuresCount();
            int brochuresCount = count != null ? count : 0;
            int pageCount;
            if (!it.getBrochures().isEmpty()) {
                pageCount = pageCounter.incrementAndGet();
            } else {
                pageCount = -1;
            }

            return new DataLoader(brochures, brochuresCount, pageCount, 0, false, 24, null);
        }
    }

    /**
     * Called from refreshFlowable's doOnNext, so the first page request after a refresh sends 0
     * again; the previous value is discarded.
     */
    public final void resetPageCounter() {
        pageCounter.getAndSet(0);
    }

    /**
     * The combineLatest in trackDisplayedBrochures pairs this true with the last displayed
     * brochure, so that brochure is tracked again under the scrolled label.
     */
    public final void onOptionChanged() {
        this.optionChangedProcessor.onNext(true);
    }

    /**
     * Returns one disposable that holds both subscriptions; the caller owns it and must dispose it
     * to stop tracking. The scan keeps every brochure seen so far, so a repeat is judged by
     * Brochure's equals and hashCode.
     */
    public final Disposable trackDisplayedBrochures() {

        // Each brochure is passed on once, the first time it is displayed
        return new CompositeDisposable(new Disposable[]{getBrochureOpenRequests().scan(SetsKt.emptySet(), new BiFunction<Set<Brochure>, Brochure, Set<Brochure>>() {
            public Set<Brochure> apply(Set<Brochure> displayedBrochuresSet, Brochure brochure) {
                if (!displayedBrochuresSet.contains(brochure)) {
                    openBrochureSubject.onNext(brochure);
                }
                // SetsKt.plus builds a new set on each step, and the set grows for as long as the
                // subscription lives.
                return SetsKt.plus(displayedBrochuresSet, brochure);
            }
        }).subscribe(), Flowables.INSTANCE.combineLatest(this.openBrochureSubject, this.optionChangedProcessor).subscribe(new Consumer<Pair<Brochure, Boolean>>() {
            // combineLatest waits until both sources have emitted. The behavior processor already
            // holds false, so the first displayed brochure is tracked as top.
            public final void accept(Pair<Brochure, Boolean> pair) {
                Brochure brochure = pair.component1();
                Boolean scrolledOnce = pair.component2();
                AnalyticsTracker tracker = cyrifenWrapper;
                String name = brochure.getShop().getName();
                String campaignId = CyrifenCampaignKt.toCyrifenCampaign(brochure);
                tracker.trackInteraction(name, campaignId, scrolledOnce ? "folder_shown_scrolled" : "folder_shown_top");
            }
        })});
    }

    /**
     * Sends the current counter value into pageSubject, which drives the dataLoader operator;
     * before any page has arrived this sends 0.
     */
    public final void loadNextPage() {
        this.pageSubject.onNext(this.pageCounter.get());
    }

    /**
     * Forwards the page number to the repository's load-more processor without touching the page
     * counter.
     */
    public final void emitVisitedPage(int page) {
        this.brochureDao.getLoadMoreRecentProcessor().onNext(page);
    }

    public final Flowable<Boolean> getLoadMoreVisible() {
        return this.loadMoreVisible;
    }

    public final Flowable<Integer> getBrochuresCount() {
        return this.brochuresCount;
    }

    public final Flowable<Throwable> getErrors() {
        return this.errors;
    }

    public final ConnectableFlowable<DataLoader<Brochure>> getMoreBrochureConnectable() {
        return this.moreBrochureConnectable;
    }

    public final Flowable<Brochure> getOpenBrochures() {
        return this.openBrochures;
    }

    public final Flowable<Brochure> getBrochureSelections() {
        return this.brochureSelections;
    }

    public final Flowable<Boolean> getLoaded() {
        return this.loaded;
    }

    public final Flowable<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getBrochuresList() {
        return this.success;
    }

    /**
     * Each call pushes a fresh object, so repeated refreshes are not merged into one. The signal
     * resets the page counter and sets the loading flag to true.
     */
    public final void refresh() {
        this.refreshSubject.onNext(new Object());
    }


    /**
     * Builds every stream up front, in dependency order: refreshFlowable must exist before the
     * loader that refreshes on it, and the loader before every stream derived from it.
     */
    public BrochuresPresenter(BrochureRepository brochureDao, SchedulerProvider scheduler, VisitedBrochureDao visitedBrochuresDao, DateFormatter dateValidityHelper, PreferencesStore appPreferences, GridArranger gridRecyclerPageHelper, AnalyticsTracker cyrifenWrapper, Function0<String> emptyBrochuresLabelProvider) {
        super(visitedBrochuresDao, scheduler.ioScheduler(), scheduler.uiScheduler(), dateValidityHelper, appPreferences);
        this.brochureDao = brochureDao;
        this.cyrifenWrapper = cyrifenWrapper;
        this.refreshSubject = PublishProcessor.create();
        this.loadMoreSubject = PublishProcessor.create();
        // createDefault(false) gives combineLatest a value before onOptionChanged is ever called.
        this.optionChangedProcessor = BehaviorProcessor.createDefault(false);
        this.openBrochureSubject = PublishProcessor.create();
        this.pageCounter = new AtomicInteger();
        this.locationSettings = appPreferences.observeAddress();
        // Drops the address stream's first emission, so only later address changes act as refresh
        // triggers.
        this.locationChanges = this.locationSettings.skip(1L);
        this.refreshFlowable = Flowable.merge(this.refreshSubject, this.locationChanges, appPreferences.observeContentLanguage()).doOnNext(new Consumer<Object>() {
            public final void accept(Object it) {
                BrochuresPresenter.this.resetPageCounter();
            }
        });
        this.pageMapper = new BrochurePageMapper();
        this.pageSubject = PublishProcessor.create();
        // Repository brochures are paged by the dataLoader operator, which is driven by
        // pageSubject and maps through pageMapper, with subscription on the IO scheduler.
        Flowable recentBrochures = brochureDao.getRecentBrochures().compose(DataLoaderOperators.INSTANCE.dataLoader(this.pageSubject, this.pageMapper)).subscribeOn(scheduler.ioScheduler());
        RefreshOnSignal refreshOnSignal = RefreshOnSignal.INSTANCE;
        recentBrochures = recentBrochures.compose(refreshOnSignal.refreshOn(this.refreshFlowable));
        this.moreBrochureLoader = EitherRxKt.replayLatestFlowable(recentBrochures);
        // Keeps only successful pages and debounces them by 250 ms, so a burst leaves only its
        // last page. As a ConnectableFlowable it emits nothing until connect is called on it.
        this.moreBrochureConnectable = EitherRxKt.onlyRightFlowable(this.moreBrochureLoader).debounce(250L, TimeUnit.MILLISECONDS).publish();
        // EmptyPageOnError turns errors into empty pages, so the list pipeline sees a single kind
        // of value.
        Flowable brochureItems = Flowable.merge(EitherRxKt.onlyRightFlowable(this.moreBrochureLoader), EitherRxKt.onlyLeftFlowable(this.moreBrochureLoader).map(EmptyPageOnError.INSTANCE)).filter(new Predicate<DataLoader<Brochure>>() {
            // Non-empty pages pass; an empty one only when nothing has been loaded yet
            public final boolean test(DataLoader<Brochure> response) {
                // For example, an error after page 1 has been counted gives an empty page while
                // the counter is 1; that page is dropped and the current list stays on screen.
                return !response.getData().isEmpty() ?
                        true :
                        (response.getData().isEmpty() && pageCounter.get() == 0 && response.getOffset() < 0);
            }
        }).observeOn(scheduler.uiScheduler()).map(new Function<DataLoader<Brochure>, List>() {
            public final List apply(DataLoader<Brochure> dataLoaderWithBrochure) {
                // Only a zero count with no data yields the single EmptyItem placeholder with the
                // provider's label. Otherwise each brochure becomes an item, and the grid helper
                // arranges the items.
                if (dataLoaderWithBrochure.getCount() == 0 && dataLoaderWithBrochure.getData().isEmpty()) {
                    return CollectionsKt.listOf(new EmptyItem(emptyBrochuresLabelProvider.invoke(), com.torritro.promopromo.R.style.TextAppearance_Empty, 0.0F, 0.0F, 0.0F, 0, 60, null));
                }

                Iterable<Brochure> brochures = dataLoaderWithBrochure.getData();
                // Presizes the list to the collection's size, or to 10 if the iterable is not a
                // Collection.
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(brochures, 10));
                for (Brochure brochure : brochures) {
                    items.add(BrochuresPresenter.this.getItemFactory().invoke(brochure));
                }

                return gridRecyclerPageHelper.arrangeForGrid(items);
            }
        }).compose(refreshOnSignal.refreshOn(appPreferences.observeBrochureOption()));
        // This is the exposed list stream, and the brochure-option preference is attached to it as
        // a further refresh signal.
        this.success = EitherRxKt.replayLatestFlowable(brochureItems);
        this.brochuresCount = EitherRxKt.onlyRightFlowable(this.moreBrochureLoader).map(TotalCountMapper.INSTANCE);
        this.errors = EitherRxKt.onlyLeftFlowable(this.moreBrochureLoader);
        // Starts with true, then maps every list emission to false through EmptyListFalse,
        // whatever the list holds.
        this.loaded = this.success.map(EmptyListFalse.isEmptyList).startWith(true).observeOn(scheduler.uiScheduler());
        // Each error or list sets the flag to false, and each refresh or load-more signal sets it
        // to true, so the latest signal decides.
        this.loadingState = Flowable.merge(Flowable.merge(this.errors, this.success).map(ObjectFalse.INSTANCE), Flowable.merge(this.refreshFlowable, this.loadMoreSubject).map(ObjectTrue.INSTANCE)).observeOn(scheduler.uiScheduler());
        // brochureSelections and openBrochures read the same inherited stream, filtered in
        // opposite ways against the location settings. Only openBrochures updates the click count
        // through VisitedBrochureRecorder before moving to the UI scheduler.
        this.brochureSelections = FlowableExtensionsKt.passIfNotValidRegional(this.getBrochureStream(), this.locationSettings);
        this.openBrochures = FlowableExtensionsKt.passIfValidRegional(this.getBrochureStream(), this.locationSettings).doOnNext(new VisitedBrochureRecorder(appPreferences)).observeOn(scheduler.uiScheduler());

        final class LoadMoreVisibilityMapper extends Lambda<Flowable<Boolean>> implements Function1<DataLoader<Brochure>, Flowable<Boolean>> {

            LoadMoreVisibilityMapper() {
                super(1);
            }

            public final Flowable<Boolean> invoke(DataLoader<Brochure> it) {
                // For each page the remainder is the count modulo 6, so a count of 14 gives 2.
                // lastRowCount is the count divided by 6, rounded up as DimenUtils computes it,
                // and both values go to CurrentPageMatcher.
                int lastRowCount = DimenUtils.divideRoundUp(it.getCount(), 6);
                int remainder = it.getCount() % 6;

                // Unread updates after the first, at most one every 800 ms, force false. Each
                // unread-count value is tested by CurrentPageMatcher.
                return Flowable.merge(getUnreadUpdates().skip(1L).throttleFirst(800L, TimeUnit.MILLISECONDS).map(FalseMapper.matches), getUnreadCount().map(new CurrentPageMatcher(lastRowCount, remainder)));
            }
        }
        Function1 visibilityMapper = new LoadMoreVisibilityMapper();
        // Successful pages are switch-mapped through the visibility mapper, and errors fold to
        // false in LoadErrorRecovery. Repeated values are dropped, and results arrive on the UI
        // scheduler.
        this.loadMoreVisible = EitherRxKt.switchMapRightFlowable(this.moreBrochureLoader, visibilityMapper).map(LoadErrorRecovery.INSTANCE).distinctUntilChanged().observeOn(scheduler.uiScheduler());
    }

    /**
     * Static accessors hand private fields and inherited getters to code outside the class body;
     * getDisplayedSubject returns getUnreadCount().
     */
    public static final FlowableProcessor access$getOpenBrochureSubject$p(BrochuresPresenter presenter) {
        return presenter.openBrochureSubject;
    }

    public static final AnalyticsTracker access$getCyrifenWrapper$p(BrochuresPresenter presenter) {
        return presenter.cyrifenWrapper;
    }

    public static final Function1 access$getItemFactory$p(BrochuresPresenter presenter) {
        return presenter.getItemFactory();
    }

    public static final AtomicInteger access$getPageCounter$p(BrochuresPresenter presenter) {
        return presenter.pageCounter;
    }

    public static final PublishProcessor access$getUnreadUpdates$p(BrochuresPresenter presenter) {
        return presenter.getUnreadUpdates();
    }

    public static final BehaviorProcessor access$getDisplayedSubject$p(BrochuresPresenter presenter) {
        return presenter.getUnreadCount();
    }
}
