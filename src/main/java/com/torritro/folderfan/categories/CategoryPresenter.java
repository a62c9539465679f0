/*
 * Turns one category's brochure responses into streams for a grid screen: item lists, counts,
 * errors, loading flags, a scroll hint and streams of opened brochures. The constructor builds
 * everything from a single shared response stream. That stream queries the repository again
 * whenever a manual refresh, a later address, a preferences refresh request or a configuration
 * change arrives. Nothing runs until consumers subscribe to the exposed flowables and to the
 * disposables returned by subscribe(). subscribe() counts a category visit and sends each newly
 * opened brochure to analytics, and the caller must dispose the CompositeDisposable it returns.
 */
package com.torritro.folderfan.categories;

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
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.CategoryRepository;
import com.torritro.folderfan.db.CategoryVisitDao;
import com.torritro.folderfan.db.CategoryVisitKt;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.j0.brochures.BrochureStreams;
import com.torritro.promopromo.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class CategoryPresenter extends BrochureStreams {
    /**
     * Key used for the repository lookup and for the visit counter; the constructor checks that it
     * is non-null.
     */
    private final String categoryId;

    private final CategoryVisitDao categoryVisitsDao;

    private final AnalyticsTracker cyrifenTracker;

    private final SchedulerProvider scheduler;

    /**
     * Address stream minus its first emission; only the second and later addresses take part in
     * the refresh merge.
     */
    private final Flowable<LocationAddress> locationChangesOnce;

    /**
     * First response only, whether Left or Right; subscribe() uses it to count exactly one visit
     * per call.
     */
    private final Flowable<org.funktionale.either.Either<Throwable, BrochuresResponse>> categoryResponseOnce;

    /**
     * A publish processor, so a refresh() made while nothing is subscribed downstream is dropped
     * rather than buffered.
     */
    private final FlowableProcessor<Object> refreshSubject;

    /**
     * Receives a brochure the first time it is requested within one subscribe() session, after the
     * scan has filtered out repeats.
     */
    private final FlowableProcessor<Brochure> openBrochureSubject;

    /**
     * A behavior processor seeded with false, so withLatestFrom always has a value to pair and
     * reports "top" until markScrolledOnce() is called.
     */
    private final FlowableProcessor<Boolean> scrolledOnceSubject;

    private final Flowable<LocationAddress> locationChanges;

    private final Flowable<Object> refreshFlowable;

    /**
     * Shared, so every derived stream uses one upstream subscription instead of one query per
     * consumer.
     */
    private final Flowable<org.funktionale.either.Either<Throwable, BrochuresResponse>> categoryResponse;

    private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> brochureItems;

    private final Flowable<Integer> brochuresCount;

    private final Flowable<Throwable> errors;

    private final Flowable<Boolean> shouldShowScrollHint;

    private final Flowable<Boolean> isLoading;

    private final Flowable<Boolean> isLoaded;

    private final Flowable<Brochure> brochureClicks2;

    private final Flowable<Brochure> openedBrochures;

    public final Flowable<Boolean> getShouldShowScrollHint() {
        return shouldShowScrollHint;
    }

    public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getBrochureItems() {
        return brochureItems;
    }

    public final Flowable<Integer> getBrochuresCount() {
        return brochuresCount;
    }

    public final Flowable<Throwable> getErrors() {
        return errors;
    }

    public final Flowable<Brochure> getOpenedBrochures() {
        return openedBrochures;
    }

    /**
     * Returns brochureClicks2, the brochure stream passed through passIfNotValidRegional against
     * the address stream; getOpenedBrochures() applies passIfValidRegional to the same inputs.
     */
    public final Flowable<Brochure> getBrochureClicks() {
        return brochureClicks2;
    }

    public final Flowable<Boolean> getIsLoading() {
        return isLoading;
    }

    public final Flowable<Boolean> getIsLoaded() {
        return isLoaded;
    }

    /**
     * Feeds refreshSubject, one of the four sources merged into refreshFlowable.
     */
    public final void refresh() {
        refreshSubject.onNext(new Object());
    }

    /**
     * Latches the flag, and nothing sets it back to false, so every later first opening is tracked
     * as scrolled.
     */
    public final void markScrolledOnce() {
        scrolledOnceSubject.onNext(true);
    }

    /**
     * Starts three subscriptions and returns them together; disposing the result stops visit
     * counting and open tracking. Each call starts a new scan from an empty set, so a brochure
     * already reported in an earlier session is reported again.
     */
    public final CompositeDisposable subscribe() {
        return new CompositeDisposable(categoryResponseOnce
                .subscribeOn(scheduler.mainThreadScheduler())
                .subscribe(new Consumer<org.funktionale.either.Either<? extends Throwable, ? extends BrochuresResponse>>() {
                    @Override
                    public final void accept(org.funktionale.either.Either<? extends Throwable, ? extends BrochuresResponse> either) {
                        // Runs for the first response of each subscribe() call whatever it holds,
                        // so a Left error also counts as a visit.
                        CategoryVisitKt.incrementOrInsertCategoryVisit(categoryVisitsDao, categoryId);
                    }
                }),
                getBrochureOpenRequests()
                        .scan(
                                SetsKt.emptySet(),
                                new BiFunction<Set<? extends Brochure>, Brochure, Set<? extends Brochure>>() {
                                    @Override
                                    public final Set<Brochure> apply(Set<? extends Brochure> displayedBrochuresSet, Brochure brochure) {
                                        Intrinsics.checkParameterIsNotNull(displayedBrochuresSet, "displayedBrochuresSet");
                                        Intrinsics.checkParameterIsNotNull(brochure, "brochure");
                                        // Passes on only brochures not yet seen: the requests A,
                                        // B, A report A and B once each, and the second A just
                                        // returns the same set.
                                        if (!displayedBrochuresSet.contains(brochure)) {
                                            openBrochureSubject.onNext(brochure);
                                        }
                                        // Returns a new set with the brochure added; the set grows
                                        // for the whole session and is never trimmed.
                                        return SetsKt.plus(displayedBrochuresSet, brochure);
                                    }
                                }
                        )
                        .subscribe(),
                io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(openBrochureSubject, scrolledOnceSubject)
                        .subscribe(new Consumer<Pair<? extends Brochure, ? extends Boolean>>() {
                            // Each newly opened brochure is paired with the latest scrolled flag;
                            // before any scroll the pair holds false.
                            @Override
                            public final void accept(Pair<? extends Brochure, ? extends Boolean> pair) {
                                Brochure brochure = pair.component1();
                                Boolean scrolledOnce = pair.component2();
                                AnalyticsTracker tracker = cyrifenTracker;
                                String name = brochure.getShop().getName();
                                Intrinsics.checkExpressionValueIsNotNull(brochure, "brochure");
                                String cyrifenCampaign = CyrifenCampaignKt.toCyrifenCampaign(brochure);
                                Intrinsics.checkExpressionValueIsNotNull(scrolledOnce, "scrolledOnce");
                                // false gives folder_shown_top and true gives
                                // folder_shown_scrolled; the shop name and the campaign string
                                // both come from the brochure.
                                tracker.trackInteraction(name, cyrifenCampaign,
                                        scrolledOnce.booleanValue() ? "folder_shown_scrolled" : "folder_shown_top");
                            }
                        })
        );
    }

    public CategoryPresenter(CategoryRepository categoryDao,
                             SchedulerProvider scheduler,
                             PreferencesStore appPreferences,
                             VisitedBrochureDao visitedBrochuresDao,
                             CategoryVisitDao categoryVisitsDao,
                             final DateFormatter dateValidityHelper,
                             final String categoryId,
                             final GridArranger gridRecyclerPageHelper,
                             AnalyticsTracker cyrifenWrapper,
                             kotlin.jvm.functions.Function0<String> emptyLabelProvider) {
        // The base class gets the IO and UI schedulers first. Each stream below is built from
        // earlier ones, so the order matters: refreshFlowable comes before categoryResponse, and
        // categoryResponse comes before every derived stream.
        super(visitedBrochuresDao,
                scheduler.ioScheduler(),
                scheduler.uiScheduler(),
                dateValidityHelper,
                appPreferences);
        // Each check throws on a null argument before any field is set.
        Intrinsics.checkParameterIsNotNull(categoryDao, "categoryDao");
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
        Intrinsics.checkParameterIsNotNull(visitedBrochuresDao, "visitedBrochuresDao");
        Intrinsics.checkParameterIsNotNull(categoryVisitsDao, "categoryVisitsDao");
        Intrinsics.checkParameterIsNotNull(dateValidityHelper, "dateValidityHelper");
        Intrinsics.checkParameterIsNotNull(categoryId, "categoryId");
        Intrinsics.checkParameterIsNotNull(gridRecyclerPageHelper, "gridRecyclerPageHelper");
        Intrinsics.checkParameterIsNotNull(cyrifenWrapper, "cyrifenWrapper");
        Intrinsics.checkParameterIsNotNull(emptyLabelProvider, "emptyLabelProvider");
        this.scheduler = scheduler;
        this.categoryVisitsDao = categoryVisitsDao;
        this.categoryId = categoryId;
        this.cyrifenTracker = cyrifenWrapper;
        FlowableProcessor refreshProcessor = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(refreshProcessor, "PublishProcessor.create()");
        this.refreshSubject = refreshProcessor;
        FlowableProcessor scrolledProcessor = BehaviorProcessor.createDefault(false);
        Intrinsics.checkExpressionValueIsNotNull(scrolledProcessor, "BehaviorProcessor.createDefault(false)");
        this.scrolledOnceSubject = scrolledProcessor;
        FlowableProcessor openProcessor = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(openProcessor, "PublishProcessor.create()");
        this.openBrochureSubject = openProcessor;
        this.locationChanges = appPreferences.observeAddress();
        this.locationChangesOnce = this.locationChanges.skip(1L);
        // Any of the four sources restarts the query: refresh(), the second and later addresses,
        // preference refresh requests and configuration changes.
        Flowable flowable = Flowable.merge(this.refreshSubject, this.locationChangesOnce, appPreferences.refreshRequestsFlowable(), appPreferences.configurationChangedFlowable());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "Flowable.merge(refreshSu\u2026onChangedFlowable()\n    )");
        this.refreshFlowable = flowable;
        // Looks up this category's brochure source by id, moves delivery to the UI scheduler, lets
        // refreshFlowable restart it, then shares the result.
        this.categoryResponse = ((CategoryRepository.CategoryBrochures) categoryDao.getBrochuresForCategory().invoke(categoryId))
                .getBrochures()
                .observeOn(scheduler.uiScheduler())
                .compose(RefreshOnSignal.INSTANCE.refreshOn(this.refreshFlowable))
                .share();
        // Completes after the first response, so subscribe() does not count a visit again on later
        // refreshes.
        this.categoryResponseOnce = this.categoryResponse.take(1L);
        Flowable categoryResponses = this.categoryResponse;
        Intrinsics.checkExpressionValueIsNotNull(categoryResponses, "categoryResponseEitherFlowable");
        flowable = EitherRxKt.onlyRightFlowable(categoryResponses)
                .map(new Function<BrochuresResponse, List>() {
                    @Override
                    public final List apply(BrochuresResponse response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        List items;
                        // An empty result becomes a single EmptyItem with the provided label
                        // instead of an empty grid.
                        if (!response.getBrochures().isEmpty()) {
                            GridArranger arranger = gridRecyclerPageHelper;
                            Iterable brochures = response.getBrochures();
                            // Sized to the brochure count when the list is a Collection, otherwise
                            // to 10.
                            Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(brochures, 10));
                            Iterator iterator = brochures.iterator();

                            while (iterator.hasNext()) {
                                Object brochure = iterator.next();
                                // Each brochure becomes an adapter item through the base class
                                // factory, in response order; the arranger then lays the list out
                                // for the grid.
                                mapped.add(getItemFactory().invoke((Brochure) brochure));
                            }

                            items = arranger.arrangeForGrid((List) mapped);
                        } else {
                            // 60 is the Kotlin default-argument mask for the trailing parameters
                            items = CollectionsKt.listOf(new EmptyItem(emptyLabelProvider.invoke(), R.style.TextAppearance_Empty, 0.0F, 0.0F, 0.0F, 0, 60, null));
                        }

                        return items;
                    }
                })
                .observeOn(scheduler.uiScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "categoryResponseEitherFl…(scheduler.uiScheduler())");
        this.brochureItems = EitherRxKt.replayLatestFlowable(flowable);
        categoryResponses = this.categoryResponse;
        Intrinsics.checkExpressionValueIsNotNull(categoryResponses, "categoryResponseEitherFlowable");
        // Carries only Left values; Right responses emit nothing here.
        this.errors = EitherRxKt.onlyLeftFlowable(categoryResponses);
        // Starts with true for each subscriber and turns false on every item list. Because it
        // follows brochureItems, which only Right responses reach, a Left response alone leaves
        // the last value at true.
        flowable = this.brochureItems
                .map(new Function<List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem>, Boolean>() {
                    @Override
                    public final Boolean apply(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return false;
                    }
                })
                .startWith(true)
                .observeOn(scheduler.uiScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "brochures\n        .map {\u2026(scheduler.uiScheduler())");
        this.isLoading = flowable;
        // Emits false for every response, Left or Right.
        flowable = this.categoryResponse
                .map(new Function<org.funktionale.either.Either<? extends Throwable, BrochuresResponse>, Boolean>() {
                    @Override
                    public final Boolean apply(org.funktionale.either.Either<? extends Throwable, BrochuresResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return false;
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(flowable, "categoryResponseEitherFl…le\n        .map { false }");
        this.isLoaded = flowable;
        this.brochureClicks2 = FlowableExtensionsKt.passIfNotValidRegional(this.getBrochureStream(), this.locationChanges);
        flowable = FlowableExtensionsKt
                .passIfValidRegional(this.getBrochureStream(), this.locationChanges)
                .doOnNext(new Consumer<Brochure>() {
                    @Override
                    public final void accept(Brochure brochure) {
                        // The counter stops at 6: a count of 5 becomes 6, and a count of 6 or more
                        // is left alone.
                        if (appPreferences.getBrochureClickCount() < 6) {
                            appPreferences.incrementBrochureClickCount();
                        }

                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(flowable, "openBrochureFlowable\n   …)\n            }\n        }");
        this.openedBrochures = flowable;
        categoryResponses = this.categoryResponse;
        Intrinsics.checkExpressionValueIsNotNull(categoryResponses, "categoryResponseEitherFlowable");
        // Right responses only; the value is the count the response reports, not the size of the
        // item list.
        flowable = EitherRxKt.onlyRightFlowable(categoryResponses).map(new Function<BrochuresResponse, Integer>() {
            @Override
            public final Integer apply(BrochuresResponse response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                return response.getBrochuresCount();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(flowable, "categoryResponseEitherFl…response.brochuresCount }");
        this.brochuresCount = flowable;

        // Emits false once after a short delay, then true whenever the current page is the last,
        // partly filled one (1 to 4 brochures of 6)
        class PageVisibilityFunction extends Lambda<Flowable<Boolean>> implements Function1<BrochuresResponse, Flowable<Boolean>> {
            @Override
            public final Flowable<Boolean> invoke(BrochuresResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Integer count = it.getBrochuresCount();
                final int pageCount = count != null ? DimenUtils.divideRoundUp(count, 6) : 0;
                count = it.getBrochuresCount();
                // With 14 brochures the remainder is 14 % 6 = 2, which is in range, so the hint
                // can show. With 12 or 17 brochures the remainder is 0 or 5, so the page check is
                // always false. A null count makes both values 0, which also keeps it false.
                final int remainder = count != null ? count % 6 : 0;

                // The first source skips the first unread update and lets through at most one per
                // 800 ms window, each mapped to false; merge interleaves these with the page
                // check.
                return Flowable.merge(getUnreadUpdates().skip(1L).throttleFirst(800L, TimeUnit.MILLISECONDS).map(new Function<Integer, Boolean>() {
                    @Override
                    public final Boolean apply(Integer it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return false;
                    }
                }), getUnreadCount().map(new Function<Integer, Boolean>() {
                    @Override
                    public final Boolean apply(Integer currentPage) {
                        Intrinsics.checkParameterIsNotNull(currentPage, "currentPage");
                        // True only when currentPage equals pageCount - 1 and the remainder is
                        // between 1 and 4.
                        return currentPage == pageCount - 1 && 1 <= remainder && 4 >= remainder;
                    }
                }));
            }

            PageVisibilityFunction() {
                super(1);
            }
        }

        // Each Right response builds a new PageVisibilityFunction stream; Left responses fold to
        // false below.
        flowable = EitherRxKt.switchMapRightFlowable(this.categoryResponse, new PageVisibilityFunction())
                .map(new Function<org.funktionale.either.Either<? extends Throwable, Boolean>, Boolean>() {
                    @Override
                    public final Boolean apply(org.funktionale.either.Either<? extends Throwable, Boolean> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return it.fold(new Function1<Throwable, Boolean>() {
                            @Override
                            public final Boolean invoke(Throwable error) {
                                Intrinsics.checkParameterIsNotNull(error, "it");
                                return false;
                            }
                        }, new Function1<Boolean, Boolean>() {
                            @Override
                            public final Boolean invoke(Boolean b1) {
                                Intrinsics.checkExpressionValueIsNotNull(b1, "it");
                                return b1;
                            }
                        });
                    }
                })
                .distinctUntilChanged()
                .observeOn(scheduler.uiScheduler());
        Intrinsics.checkExpressionValueIsNotNull(flowable, "categoryResponseEitherFl…(scheduler.uiScheduler())");
        this.shouldShowScrollHint = flowable;
    }
}
