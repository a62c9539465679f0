/*
 * Turns one brochure id into the reactive state of a brochure viewer. It loads the brochure,
 * similar brochures, favourite shop ids, the location and nearby shops from repositories, and
 * builds the page list from them. From the page list it derives the current page, toolbar text,
 * counters, share and cut results and separate error outputs. The view pushes input into
 * processors and subjects. Every page-position input becomes a function that one scan applies, so
 * currentPageIndexFlowable is the only source of the page index, and the page-dependent streams
 * switch on it. Apart from the visited-brochure insert at construction, side effects such as
 * analytics, statistics, share and cut delivery and state-holder bookkeeping start only when
 * disposableFactory is called, and they stop when its disposable is disposed. newBackendIsReady
 * decides, for the whole lifetime, whether indexes count single pages or two-page spreads.
 */
package com.torritro.folderfan.presenter.brochure

import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.util.Log
import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.api.models.BrochuresResponse
import com.torritro.folderfan.api.models.Hotspot
import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.api.models.Shop
import com.torritro.folderfan.common.NoLocationException
import com.torritro.folderfan.common.NoPageException
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.analytics.AnalyticsTracker as CyrifenWrapper
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository as AdminAnalytics
import com.torritro.folderfan.common.analytics2.AnalyticsTracker as Analytics
import com.torritro.folderfan.common.flatMapEither
import com.torritro.folderfan.common.tracking.DateFormatter as DateValidityHelper
import com.torritro.folderfan.common.helpers.MarkerIconLoader
import com.torritro.folderfan.common.tracking.PageTimeTracker as PageStatsHelper
import com.torritro.folderfan.common.mapRight
import com.torritro.folderfan.common.onlyLeft
import com.torritro.folderfan.common.onlyRight
import com.torritro.folderfan.common.paging.PagedResult
import com.torritro.folderfan.common.paging.Paginator
import com.torritro.folderfan.common.replayShare
import com.torritro.folderfan.common.rx.asSignal
import com.torritro.folderfan.common.switchMapEither
import com.torritro.folderfan.common.switchMapRight
import com.torritro.folderfan.data.BrochureRepository as BrochureDao
import com.torritro.folderfan.data.FavouritesRepository as FavoritesDao
import com.torritro.folderfan.db.VisitedBrochure
import com.torritro.folderfan.db.VisitedBrochureDao
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource as DeviceLocationDao
import com.torritro.folderfan.presenter.settings.location.LocationAddress as UserLocation
// The presenter's names for the tree's classes.
import com.torritro.folderfan.presenter.brochure.BooleanHolder as BrochureCyrifenReadStateHolder
import com.torritro.folderfan.presenter.brochure.BooleanStore as BrochureVisitSendStateHolder
import com.torritro.folderfan.presenter.brochure.MapPage as ShopsMapPage
import com.torritro.folderfan.presenter.brochure.PlaceholderPage as AdditionalPage
import com.torritro.folderfan.presenter.brochure.SharePageDetails as ShareDetails
import com.torritro.folderfan.presenter.brochure.ShopWithImage as ShopMarker
import com.torritro.folderfan.presenter.brochure.StringHolder as BrochureIdStateHolder
import com.torritro.folderfan.presenter.brochure.Thumbnail as ThumbnailItem
import com.torritro.promopromo.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiPredicate
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.subjects.PublishSubject
import org.funktionale.either.Either
import org.funktionale.option.Option
import org.funktionale.option.firstOption
import org.funktionale.option.getOrElse
import org.funktionale.option.toOption
import org.funktionale.tries.Try
import org.reactivestreams.Subscriber
import retrofit2.Response
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The view's input flows and output observers arrive through the constructor, alongside the data
 * sources. Only appPreferences, resources, pageStatsHelper and openOnPageId are kept as
 * properties; the stream definitions below capture the other parameters. newBackendIsReady is read
 * inside the streams rather than observed, so it cannot change after construction.
 */
class BrochureDetailPresenter(
        brochureDao: BrochureDao,
        scheduler: SchedulerProvider,
        favoritesDao: FavoritesDao,
        visitedBrochuresDao: VisitedBrochureDao,
        adminAnalytics: AdminAnalytics,
        deviceLocationDao: DeviceLocationDao,
        private val appPreferences: PreferencesStore,
        private val resources: Resources,
        brochureOpenSource: BrochureOpenSource,
        analytics: Analytics,
        brochureIdStateHolder: BrochureIdStateHolder,
        brochureVisitSendStateHolder: BrochureVisitSendStateHolder,
        brochureCyrifenReadStateHolder: BrochureCyrifenReadStateHolder,
        cyrifenWrapper: CyrifenWrapper,
        val pageStatsHelper: PageStatsHelper,
        hasUserSeenBrochureAdFlowable: Flowable<Boolean>,
        hasUserSeenBrochureAdSubscriber: Subscriber<Boolean>,
        newBackendIsReady: Boolean,
        brochureId: String,
        private val openOnPageId: Option<String>,
        shareDetailsObserver: Observer<ShareDetails>,
        shareFlowable: Flowable<Unit>,
        cutFlowable: Flowable<Unit>,
        cutUriObserver: Observer<Uri>,
        dateValidityHelper: DateValidityHelper,
        clearStateFlowable: Flowable<Unit>,
        returningFromBackgroundObservable: Observable<BrochureOpenSource>,
        toolbarTitleProvider: () -> String,
        imageUriBySize: (String) -> Uri,
        imageRequest: (String) -> com.facebook.imagepipeline.request.ImageRequest
)
{

    /**
     * Holds the last value from showAdFlowable, written by the ad subscription in bind.
     */
    private var adVisible: Boolean = false

    /**
     * Kotlin runs initializers top to bottom, so this runs before the properties below exist. It
     * records the visit even if the view never binds.
     */
    init {
            visitedBrochuresDao.insert(VisitedBrochure(0, brochureId))
    }

    /**
     * A BehaviorProcessor, so a subscriber that arrives after a thumbnail tap still gets the
     * latest tapped id. The switchMap in currentPageIndexFlowable and animateBrochureProcessor are
     * such subscribers.
     */
    private val thumbnailClickProcessor: FlowableProcessor<String> = BehaviorProcessor.create()
    private val favoriteButtonProcessor: FlowableProcessor<Unit> = PublishProcessor.create()
    /**
     * Navigation inputs for currentPageIndexFlowable. Being PublishProcessors, they lose any press
     * made while that stream has no subscriber.
     */
    private val nextPageProcessor: FlowableProcessor<Unit> = PublishProcessor.create()
    private val previousPageProcessor: FlowableProcessor<Unit> = PublishProcessor.create()
    private val goToPageProcessor: FlowableProcessor<Int> = PublishProcessor.create()
    private val similarBrochureClickProcessor: FlowableProcessor<Brochure> = PublishProcessor.create()
    /**
     * Each pair pushed here becomes one admin hotspot statistic through hotspotStatsFlowable.
     */
    val hotspotClicked: FlowableProcessor<Pair<String, String>> = PublishProcessor.create()
    private val shopLinkClickSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * One tap reaches three consumers: hotspotClickFlowable for the view, the hotspot-open
     * analytics, and the latest-value lookup in bindStatistics that times the visit.
     */
    private val hotspotClickProcessor: FlowableProcessor<Hotspot> = PublishProcessor.create()
    /**
     * Each Unit flips fullscreenFlowable.
     */
    internal val fullscreenToggleProcessor: FlowableProcessor<Unit> = PublishProcessor.create()
    val onRateApp: PublishSubject<Any> = PublishSubject.create()
    val onSendFeedback: PublishSubject<Any> = PublishSubject.create()

    /**
     * The feedback alert is turned off as a side effect of each emission, and only while something
     * subscribes to this observable.
     */
    val sendFeedbackObservable: Observable<Any> = onSendFeedback.doOnNext { appPreferences.disableFeedbackAlert() }

    private val shopClickSubject: PublishSubject<String> = PublishSubject.create()
    private val resetPageIndexProcessor: PublishProcessor<Unit> = PublishProcessor.create<Unit>()
    /**
     * Re-exported unchanged as locationObservable.
     */
    internal val locationSubject: PublishSubject<Location> = PublishSubject.create()
    private val resumeProcessor: PublishProcessor<Unit> = PublishProcessor.create<Unit>()
    private val pauseProcessor: PublishProcessor<Unit> = PublishProcessor.create<Unit>()
    private val pageTimeProcessor: PublishProcessor<Long> = PublishProcessor.create<Long>()
    private val closeProcessor: PublishProcessor<Unit> = PublishProcessor.create<Unit>()

    /**
     * Wraps one response of similar brochures into the PagedResult that the Paginator transformer
     * works with.
     */
    private val brochuresResponseMapper: (BrochuresResponse) -> PagedResult<Brochure> = { response -> PagedResult(response.brochures) }

    /**
     * Requests for further pages of similar brochures come from the repository's own processor, so
     * loading more is triggered outside this class.
     */
    private val similarBrochuresPageProcessor: FlowableProcessor<Int> = brochureDao.loadMoreSimilarProcessor

    /**
     * The repository call is subscribed on the io scheduler, and failures stay in the stream as
     * Left values that errorFlowable reports.
     */
    private val similarBrochuresResponseFlowable: Flowable<Either<Throwable, PagedResult<Brochure>>> = brochureDao.similarBrochuresLookup(brochureId).recentSimilarBrochures
            .compose(Paginator.pagingTransformer(similarBrochuresPageProcessor, brochuresResponseMapper))
            .subscribeOn(scheduler.ioScheduler())
            .replayShare()

    private val hideBoxProcessor: FlowableProcessor<Any> = PublishProcessor.create()

    /**
     * Emits only after 1.5 s without a further hideBox call. Three calls 500 ms apart give a
     * single emission 1.5 s after the last one.
     */
    val hideBoxFlowable: Flowable<Any> = hideBoxProcessor
            .observeOn(scheduler.uiScheduler())
            .debounce(1500L, TimeUnit.MILLISECONDS, scheduler.uiScheduler())

    /**
     * The single source of the brochure; Left carries a load failure, which errorFlowable reports.
     */
    private val brochureFlowable: Flowable<Either<Throwable, Brochure>> = brochureDao.brochureLookup(brochureId).brochure
            .subscribeOn(scheduler.ioScheduler())
            .replayShare()

    /**
     * Right values only, for subscribers that need a brochure; a failed load emits nothing here.
     */
    val brochure: Flowable<Brochure> = brochureFlowable
            .onlyRight()
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    /**
     * Keeps Left failures so pagesFlowable can map them to an empty page list; only the result's
     * items are passed on.
     */
    private val similarBrochuresFlowable: Flowable<Either<Throwable, List<Brochure>>> = similarBrochuresResponseFlowable
            .mapRight { it.items }
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    private val favoritesFlowable: Flowable<List<String>> = favoritesDao
            .favouriteShopIds
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    /**
     * The saved address is read once, when the presenter is built. An unknown address starts the
     * stream with Left(NoLocationException), a known one with Right(saved address), and device
     * fixes follow. distinctUntilChanged drops a value equal to the previous one.
     */
    private val locationFlowable: Flowable<Either<Throwable, UserLocation>> = appPreferences.address.let { savedLocation ->
        deviceLocationDao.fetchDeviceLocation()
                .observeOn(scheduler.uiScheduler())
                .startWith(if (savedLocation.isUnknown()) Either.left(NoLocationException.INSTANCE) else Either.right(savedLocation))
                .distinctUntilChanged()
    }.replayShare()

    /**
     * Shops reload only when the brochure id changes, not on every re-emission of the same
     * brochure. Each new location switches to a fresh shop request for its latitude and longitude.
     */
    private val brochureShopsEitherFlowable: Flowable<Either<Throwable, List<Shop>>> = brochure
            .subscribeOn(scheduler.ioScheduler())
            .distinctUntilChanged(BiPredicate<Brochure, Brochure> { old, new -> old.id == new.id })
            .switchMap { openedBrochure ->
                locationFlowable.switchMapEither { location ->
                    brochureDao.loadShopsForLocation(brochureId, location.latitude, location.longitude)
                }
            }
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    /**
     * A failed shop load becomes an empty list, so no map page is added. Each shop becomes a
     * Single that succeeds at once with a null icon, or later from the icon loader's callback.
     * toList emits only after every Single has succeeded. The inner flatMapSingle runs them
     * concurrently, so markers arrive in completion order, not shop order.
     */
    private val shopMarkersFlowable: Flowable<List<ShopMarker>> = brochureShopsEitherFlowable
            .map { it.fold({ emptyList<Shop>() }, { it }) }
            .flatMapSingle { shops ->
                Flowable.fromIterable(shops)
                        .flatMapSingle { shop ->
                            Single.create<ShopMarker> { emitter ->
                                if (shop.iconUrl == null) {
                                    emitter.onSuccess(ShopMarker(shop, null))
                                } else {
                                    // Reached only with a non-null iconUrl, which the !! in
                                    // loadShopIcon depends on.
                                    loadShopIcon(emitter, shop)
                                }
                            }
                        }
                        .toList()
            }
            .distinctUntilChanged()
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    /**
     * At most one extra page follows the brochure's own pages. The map page wins when there are
     * markers and the shop's lastPage is true; a null lastPage counts as false. Otherwise similar
     * brochures are appended if there are any. Example: 8 pages, 3 markers and lastPage true give
     * 9 pages ending in the map page. With lastPage false and 4 similar brochures they end in
     * SimilarBrochuresPage. Each new subscription also pushes a reset that sets the page index to
     * 0.
     */
    private val pagesFlowable: Flowable<List<Page>> = brochureFlowable
            .switchMapEither { openedBrochure ->
                similarBrochuresFlowable.switchMapRight { similarBrochures ->
                    shopMarkersFlowable.map { shops ->
                        var pages = openedBrochure.pages
                        if (shops.isNotEmpty() && openedBrochure.shop.lastPage == true) {
                            pages = pages + ShopsMapPage(shops, "mapTag")
                        } else if (similarBrochures.isNotEmpty()) {
                            pages = pages + SimilarBrochuresPage(similarBrochures)
                        }
                        pages
                    }
                }
            }
            .map { it.fold({ emptyList<Page>() }, { it }) }
            .observeOn(scheduler.uiScheduler())
            .doOnSubscribe { resetPageIndexProcessor.onNext(Unit) }
            .replayShare()

    /**
     * Spreads are built only with the new backend; otherwise this list is empty and the index
     * streams use pages directly.
     */
    private val pagePairsFlowable: Flowable<List<Pair<Page?, Page?>>> = pagesFlowable
            .map { if (newBackendIsReady) toPagePairs(it) else emptyList() }
            .replayShare()

    /**
     * Emits Some(0) once, 1.5 s after subscription, and then completes.
     */
    private val feedbackDelayObservable: Observable<Option<Long>> = Observable.interval(1500L, TimeUnit.MILLISECONDS, scheduler.uiScheduler())
            .take(1L)
            .map<Option<Long>> { Option.Some(it) }

    /**
     * favoritesFlowable is combined only so that a change of favourites rebuilds the items; its
     * value is not passed on. distinctUntilChanged suppresses rebuilds that produce an equal list.
     */
    val pageItemsFlowable: Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> = Flowables.combineLatest(pagesFlowable, pagePairsFlowable, favoritesFlowable) { pages, pagePairs, _ ->
        val items: List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> = if (newBackendIsReady) {
            // The combiner receives this presenter to reach the internal streams near the end of
            // the class; its flag equals newBackendIsReady in both branches.
            BrochureItemsCombiner(this, true, brochureId, imageRequest).apply(pages, pagePairs, emptyList())
        } else {
            BrochureItemsCombiner(this, false, brochureId, imageRequest).apply(pages, pagePairs, emptyList())
        }
        items
    }
            .distinctUntilChanged()
            .replayShare()

    /**
     * Emits the requested page id only while brochureIdStateHolder holds an empty string. Once the
     * holder has a value, the open-on-page request is not applied again. With openOnPageId None,
     * nothing passes the filter.
     */
    private val openOnPageIdFlowable: Flowable<String> = Flowables.combineLatest(
            Single.just(openOnPageId).toFlowable(),
            brochureIdStateHolder.observe()
    ) { pageId, storedBrochureId -> if (storedBrochureId.isEmpty()) pageId else Option.None }
            .filter { it.isDefined() }
            .map { it.get() }
            .replayShare()

    /**
     * Every input becomes a function from the old index to (new index, flag), and scan applies
     * them starting at (0, false). The flag is true for next, previous and go-to, and false for
     * resets and for thumbnail or open-on-page selection. Next is capped at the last item using
     * the latest items; withLatestFrom drops a next press made before any items exist. After the
     * scan, the index is clamped to the current item count. distinctUntilChanged compares only the
     * index, so a change of flag alone is not emitted. Example: at index 4 of 6 items, next gives
     * 5, and next again stays 5.
     */
    val currentPageIndexFlowable: Flowable<Pair<Int, Boolean>> = Flowable.mergeArray(
            resetPageIndexProcessor.map<(Int) -> Pair<Int, Boolean>> { { 0 to false } },
            nextPageProcessor.withLatestFrom(pageItemsFlowable, io.reactivex.functions.BiFunction<Unit, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>, (Int) -> Pair<Int, Boolean>> { _, items -> { index -> minOf(index + 1, maxOf(items.size - 1, 0)) to true } }),
            previousPageProcessor.map<(Int) -> Pair<Int, Boolean>> { { index -> index - 1 to true } },
            goToPageProcessor.map<(Int) -> Pair<Int, Boolean>> { page -> { page to true } },
            Flowable.merge(thumbnailClickProcessor, openOnPageIdFlowable)
                    .switchMap { selectedThumb ->
                        Flowables.combineLatest(
                                pagesFlowable.doOnNext { pages -> Log.d("BrochureDetailPresenter", "pages: ${pages.joinToString(",") { it.id }}") },
                                pagePairsFlowable
                        ) { pages, pagePairs ->
                            if (newBackendIsReady) {
                                // With spreads, the index is that of the spread holding the page:
                                // for spreads (c,null),(p1,p2), tapping p2 gives 1. An id that is
                                // not found gives -1, which the clamp turns into 0.
                                pagePairs.indexOfFirst { pair -> pair.toList().any { page -> page?.id == selectedThumb } }
                            } else {
                                // Without spreads, the index is the page's position in pages.
                                pages.indexOfFirst { page -> page.id == selectedThumb }
                            }
                        }
                    }
                    .map<(Int) -> Pair<Int, Boolean>> { index -> { index to false } }
    )
            .scan(0 to false) { current, change -> change(current.first) }
            .switchMap { currentIndex ->
                pageItemsFlowable.map { items ->
                    currentIndex.copy(first = currentIndex.first.coerceIn(0, maxOf(items.size - 1, 0)))
                }
            }
            .distinctUntilChanged(io.reactivex.functions.Function<Pair<Int, Boolean>, Int> { it.first })
            .replayShare()

    /**
     * Re-evaluated on each index change, using the first brochure value and the first seen-flag
     * value. It emits only true: when the brochure allows ads, the index is 1 and the ad has not
     * been seen. With spreads, index 1 is the second spread.
     */
    val showAdFlowable: Flowable<Boolean> = currentPageIndexFlowable
            .switchMap { (index, _) ->
                brochureFlowable.take(1L).switchMapRight { openedBrochure ->
                    hasUserSeenBrochureAdFlowable.take(1L).map { hasUserSeenAd ->
                        openedBrochure.showAds && index == 1 && !hasUserSeenAd
                    }
                }
            }
            .map { it.fold({ false }, { it }) }
            .filter { it }
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    /**
     * Resolves the page once per index change (take(1)) from the latest pages and spreads. A later
     * change of the page list does not update the current page until the index changes again.
     */
    private val currentPageFlowable: Flowable<Either<Throwable, Page>> = currentPageIndexFlowable
            .switchMap { (index, _) ->
                Flowables.combineLatest(pagesFlowable, pagePairsFlowable) { pages, pagePairs ->
                    val page: Option<Page> = if (newBackendIsReady) {
                        val pagePair = pagePairs.getOrNull(index).toOption()
                        if (pagePair.isEmpty()) {
                            Option.None
                        } else {
                            // The first non-null side of the spread is used, so (null, A) resolves
                            // to A.
                            pagePair.get().toList().filterNotNull().firstOption()
                        }
                    } else {
                        pages.getOrNull(index).toOption()
                    }
                    // An index past the end falls back to the first page; only an empty page list
                    // yields NoPageException.
                    val currentPage: Either<Throwable, Page> = if (page.isEmpty()) {
                        val firstPage = pages.firstOption()
                        if (firstPage.isEmpty()) Either.left(NoPageException) else Either.right(firstPage.get())
                    } else {
                        Either.right(page.get())
                    }
                    currentPage
                }.take(1L)
            }
            .replayShare()

    /**
     * Additional pages count as no page here, so sharing, cutting and the page counter skip them.
     * Users of currentPageFlowable, such as the toolbar, still see them.
     */
    private val currentPageNormalFlowable: Flowable<Either<Throwable, Page>> = currentPageFlowable
            .flatMapEither { page ->
                val normalPage: Either<Throwable, Page> = if (page is AdditionalPage) Either.left(NoPageException) else Either.right(page)
                normalPage
            }
            .replayShare()

    /**
     * Each share press reads the current normal page and the brochure once. An additional page or
     * a failed brochure gives a Left, which shareCutErrorFlowable reports instead of a share.
     */
    private val shareDetailsFlowable: Flowable<Either<Throwable, ShareDetails>> = shareFlowable
            .switchMap {
                currentPageNormalFlowable.take(1L)
                        .flatMapEither { page ->
                            val sharedPage: Either<Throwable, Page> = Either.right(page)
                            sharedPage
                        }
                        .switchMapEither { currentPage ->
                            brochureFlowable.take(1L).mapRight { openedBrochure ->
                                ShareDetails(openedBrochure.shareUrl, currentPage.index, imageUriBySize(currentPage.imageUrl))
                            }
                        }
            }

    val shopsErrorFlowable: Flowable<Throwable> = brochureShopsEitherFlowable.onlyLeft()

    /**
     * On a shop-link tap, the current markers are read once and the first marker's shop id is
     * sent. With no markers, the id is empty and is filtered out, so the tap does nothing. LATEST
     * keeps only the newest tap when the consumer lags.
     */
    val shopLinkFlowable: Flowable<String> = shopLinkClickSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { shopMarkersFlowable.take(1L) }
            .map { markers -> markers.firstOrNull()?.shop?.id ?: "" }
            .filter { it.isNotEmpty() }

    /**
     * Recomputed whenever either the brochure or the favourite shop ids change.
     */
    val isFavouriteFlowable: Flowable<Boolean> = brochureFlowable
            .onlyRight()
            .combineLatest(favoritesFlowable)
            .map { (openedBrochure, favoriteShopIds) -> favoriteShopIds.contains(openedBrochure.shop.id) }
            .observeOn(scheduler.uiScheduler())
            .replayShare()

    /**
     * zip pairs the n-th brochure with the n-th similar list, so it emits only after both sides
     * have a new value.
     */
    val brochureWithSimilarFlowable: Flowable<Pair<Brochure, List<Brochure>>> = brochureFlowable
            .onlyRight()
            .zipWith(similarBrochuresFlowable.onlyRight(), io.reactivex.functions.BiFunction<Brochure, List<Brochure>, Pair<Brochure, List<Brochure>>> { openedBrochure, similarBrochures -> openedBrochure to similarBrochures })
            .observeOn(scheduler.uiScheduler())

    /**
     * The page's own index, not its list position, is what each thumbnail receives as the current
     * page.
     */
    private val thumbnailCurrentPageFlowable: Flowable<Either<Throwable, Int>> = currentPageFlowable
            .flatMapEither { page ->
                val pageIndex: Either<Throwable, Int> = Either.right(page.index)
                pageIndex
            }
            .replayShare()

    /**
     * Additional pages get no thumbnail. Every thumbnail gets the same current-index stream and
     * receives thumbnailClickProcessor as its tap target, which moves the viewer through
     * currentPageIndexFlowable.
     */
    val thumbnailsFlowable: Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> = pagesFlowable
            .map { pages ->
                val thumbnails: List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> = pages
                        .filter { it !is AdditionalPage }
                        .map { page ->
                            ThumbnailItem(
                                    page.id,
                                    page.imageUrl,
                                    thumbnailCurrentPageFlowable.filter { it.isRight() }.map { it.right().get() },
                                    thumbnailClickProcessor
                            )
                        }
                thumbnails
            }

    /**
     * Preferences are read once, when the presenter is built. It signals only if the alert is
     * enabled, the brochure open count is above zero, and more than 24 hours (86,400,000 ms) have
     * passed since the last alert.
     */
    val feedbackAlertObservable: Observable<Any> = Observable.just(appPreferences.isFeedbackAlertEnabled())
            .filter { it }
            .filter { it }
            .map { appPreferences.brochureOpenCount() }
            .filter { it > 0 }
            .map { timeSinceLastFeedbackAlert() }
            .filter { it > TimeUnit.HOURS.toMillis(24) }
            .asSignal()
            .observeOn(scheduler.uiScheduler())

    /**
     * Try turns an exception from imageUriBySize into a Left, so a failed cut reaches
     * shareCutErrorFlowable as a value.
     */
    private val cutUriFlowable: Flowable<Either<Throwable, Uri>> = cutFlowable
            .switchMap {
                currentPageNormalFlowable.take(1L)
                        .flatMapEither { currentPage ->
                            Try { imageUriBySize(currentPage.imageUrl) }.toEither()
                        }
                        .take(1L)
            }
            .replayShare()

    val shareCutErrorFlowable: Flowable<Throwable> = Flowable.merge(
            cutUriFlowable.onlyLeft(),
            shareDetailsFlowable.onlyLeft()
    )

    /**
     * Shared without replay, so only subscribers present at the press see its result. Downstream
     * code reads the Boolean from isFavouriteLookup as "removed".
     */
    private val favouritesActionFlowable: Flowable<Either<Throwable, Boolean>> = favoriteButtonProcessor
            .switchMap {
                brochureFlowable.take(1L).switchMapEither { openedBrochure ->
                    favoritesDao.isFavouriteLookup(openedBrochure.shop.id)
                }
            }
            .share()

    /**
     * Brochure, similar-brochure and favourite failures only; shop, share and cut failures have
     * their own outputs.
     */
    val errorFlowable: Flowable<Throwable> = Flowable.merge<Either<Throwable, Any>>(brochureFlowable, similarBrochuresResponseFlowable, favouritesActionFlowable)
            .onlyLeft()
            .observeOn(scheduler.uiScheduler())

    /**
     * Each pair goes through HotspotStatMapper and is sent via SendHotspotStatMapper. bind
     * subscribes with empty handlers, so responses and errors are ignored.
     */
    val hotspotStatsFlowable: Flowable<Response<Void>> = hotspotClicked
            .map { (first, second) -> first to second }
            .map(HotspotStatMapper).flatMap(SendHotspotStatMapper(adminAnalytics))

    /**
     * Normal and additional pages show the brochure name (empty if null) and its validity range.
     * The similar-brochures page shows the provider's title with an empty subtitle. Any Left gives
     * two empty strings.
     */
    val toolbarTextFlowable: Flowable<Pair<String, CharSequence>> = currentPageFlowable
            .switchMapEither { currentPage ->
                brochureFlowable.take(1L).mapRight { openedBrochure ->
                    val toolbarText: Pair<String, CharSequence> = if (currentPage !is SimilarBrochuresPage) {
                        openedBrochure.name.toOption().getOrElse { "" } to dateValidityHelper.formatRange(openedBrochure.activeFrom, openedBrochure.expireAfter)
                    } else {
                        toolbarTitleProvider() to ""
                    }
                    toolbarText
                }
            }
            .map { it.fold({ "" to "" }, { it }) }
            .distinctUntilChanged()
            .observeOn(scheduler.uiScheduler())

    val hotspotClickFlowable: Flowable<Hotspot> = hotspotClickProcessor
    val similarBrochureClickFlowable: Flowable<Brochure> = similarBrochureClickProcessor
    val locationObservable: Observable<Location> = locationSubject
    val nextPageSubscriber: Subscriber<Unit> = nextPageProcessor
    val previousPageSubscriber: Subscriber<Unit> = previousPageProcessor
    val goToPageSubscriber: Subscriber<Int> = goToPageProcessor
    val favoriteButtonSubscriber: Subscriber<Unit> = favoriteButtonProcessor
    val resumeSubscriber: Subscriber<Unit> = resumeProcessor
    val pauseSubscriber: Subscriber<Unit> = pauseProcessor
    val closeSubscriber: Subscriber<Unit> = closeProcessor

    /**
     * True when the press added the favourite; false when it removed it or failed.
     */
    val favoriteAddedFlowable: Flowable<Boolean> = favouritesActionFlowable
            .map { it.fold({ false }, { removed -> !removed }) }

    /**
     * Starts at false and flips on each toggle. replay(1).refCount gives a later subscriber, such
     * as the toolbar or last-page stream, the current state while any subscriber remains.
     */
    val fullscreenFlowable: Flowable<Boolean> = fullscreenToggleProcessor
            .scan(false) { fullscreen, _ -> !fullscreen }
            .replay(1)
            .refCount()

    /**
     * The toolbar shows unless the current page is additional or fullscreen is on; a Left page
     * counts as not additional.
     */
    val showToolbarFlowable: Flowable<Boolean> = Flowables.combineLatest(
            currentPageFlowable.map { it.fold({ false }, { it is AdditionalPage }) },
            fullscreenFlowable
    ) { isAdditionalPage, fullscreen -> !isAdditionalPage && !fullscreen }
            .distinctUntilChanged()
            .observeOn(scheduler.uiScheduler())

    /**
     * Compares the current page with the last element of pages, which can be an appended map or
     * similar-brochures page; fullscreen always gives false.
     */
    val lastPageFlowable: Flowable<Boolean> = Flowables.combineLatest(
            currentPageFlowable
                    .switchMapRight { currentPage ->
                        pagesFlowable.take(1L).map { pages -> pages.lastOrNull() == currentPage }
                    }
                    .map { it.fold({ false }, { it }) },
            fullscreenFlowable
    ) { isLastPage, fullscreen -> isLastPage && !fullscreen }
            .observeOn(scheduler.uiScheduler())
            .distinctUntilChanged()

    /**
     * Counts the page's own index from 1 against the pages that are not additional. Example: index
     * 2 in 10 pages with one additional gives 3 to 9. An additional current page gives 0 to 0.
     */
    val pageCounterFlowable: Flowable<Pair<Int, Int>> = currentPageNormalFlowable
            .switchMapRight { currentPage ->
                pagesFlowable.take(1L).map { pages ->
                    (currentPage.index + 1) to pages.count { it !is AdditionalPage }
                }
            }
            .map { it.fold({ 0 to 0 }, { it }) }

    /**
     * Starts with false, so the view has a value before the first page resolves.
     */
    val currentPageIsNormalFlowable: Flowable<Boolean> = currentPageNormalFlowable
            .map { it.isRight() }
            .distinctUntilChanged()
            .startWith(false)
            .observeOn(scheduler.uiScheduler())

    /**
     * Emits closures instead of calling analytics directly, so tracking runs only inside bind's
     * subscriber.
     */
    private val analyticsFlowable: Flowable<() -> Unit> = Flowable.merge(
            brochureFlowable.map<() -> Unit> { either ->
                { either.fold({ }, { openedBrochure -> analytics.trackViewerOpen(openedBrochure.id, openedBrochure.shop.id, openedBrochure.shop.name) }) }
            },
            favouritesActionFlowable.map<() -> Unit> { either ->
                { either.fold({ }, { removed -> if (!removed) analytics.trackFavouriteAdded(brochureId) }) }
            },
            isFavouriteFlowable.map<() -> Unit> { isFavourite ->
                { analytics.trackBrochureState(brochureId, isFavourite) }
            },
            hotspotClickProcessor.switchMap {
                // After each hotspot tap, every brochure value on the switched stream tracks a
                // hotspot open; a Left brochure tracks nothing.
                brochureFlowable.map<() -> Unit> { either ->
                    {
                        either.fold({ }, { openedBrochure ->
                            analytics.trackHotspotOpen(openedBrochure.id, openedBrochure.shop.id, openedBrochure.shop.name)
                        })
                    }
                }
            }
    )

    /**
     * Every view-lifetime side effect sits in one CompositeDisposable, so disposing it stops them
     * together. This includes page-time tracking on each index or page-list change.
     */
    val bind: () -> Disposable = {
        CompositeDisposable(
                analyticsFlowable.subscribe { track -> track() },
                shareDetailsFlowable.onlyRight().subscribe { shareDetailsObserver.onNext(it) },
                cutUriFlowable.onlyRight().subscribe { cutUriObserver.onNext(it) },
                hotspotStatsFlowable.subscribe({ }, { }),
                showAdFlowable.subscribe { showAd ->
                    adVisible = showAd
                    // The ad counts as seen as soon as it is shown.
                    hasUserSeenBrochureAdSubscriber.onNext(true)
                },
                Flowables.combineLatest(currentPageIndexFlowable, pagesFlowable) { (index, _), pages -> index to pages }
                        .subscribe { (index, pages) -> trackPageStats(index, pages) },
                returningFromBackgroundObservable
                        .startWith(brochureOpenSource)
                        .filter { !brochureVisitSendStateHolder.isSent(brochureId) }
                        .subscribe { openSource ->
                            adminAnalytics.sendBrochureVisited(brochureId, openSource).subscribe()
                            // Marked right after the send is subscribed, without waiting for its
                            // result, so the filter drops later returns from background for the
                            // same id. The first check uses brochureOpenSource, later ones the
                            // source of the return.
                            brochureVisitSendStateHolder.markSent(brochureId)
                        },
                brochure.take(1L)
                        .filter { !brochureCyrifenReadStateHolder.isRead(brochureId) }
                        .subscribe { openedBrochure ->
                            cyrifenWrapper.brochureRead(openedBrochure)
                            // Only the first brochure emission is reported, and only while the
                            // holder has not marked this id as read.
                            brochureCyrifenReadStateHolder.markRead(brochureId)
                        },
                clearStateFlowable
                        .observeOn(scheduler.uiScheduler())
                        .subscribe { brochureIdStateHolder.clear() }
        )
    }

    // Groups pages into spreads of two; additional pages always stand alone.
    private fun toPagePairs(pages: List<Page>): List<Pair<Page?, Page?>> {
        // The first page always stands alone; after it, a normal page pairs with the next normal
        // page. Example: [c, 1, 2, 3, A] gives (c,null), (1,2), (3,null), (null,A). An additional
        // page met in its own turn goes first, as (A,null).
        val iterator = pages.iterator()
        if (!iterator.hasNext()) {
            return emptyList()
        }
        val pagePairs = ArrayList<Pair<Page?, Page?>>()
        pagePairs.add(iterator.next() to null)
        while (iterator.hasNext()) {
            val page = iterator.next()
            // A normal page with a successor consumes two pages in one step; the continue
            // statements skip the single add below.
            if (page !is AdditionalPage && iterator.hasNext()) {
                val nextPage = iterator.next()
                if (nextPage !is AdditionalPage) {
                    pagePairs.add(Pair(page, nextPage))
                    continue
                }
                // A normal page followed by an additional one: the normal page stands alone, and
                // the additional page takes the second slot of its own spread.
                pagePairs.add(Pair(page, null))
                pagePairs.add(Pair(null, nextPage))
                continue
            }
            // Reached by the last remaining page or by an additional page in its own turn.
            pagePairs.add(Pair(page, null))
        }
        return pagePairs
    }

    /**
     * Completes the marker's Single from the loader's callback, with the marker size read from
     * dimension resources in pixels. If the callback never fires, the marker list in
     * shopMarkersFlowable never emits.
     */
    private fun loadShopIcon(emitter: SingleEmitter<ShopMarker>, shop: Shop) {
        MarkerIconLoader.load(
                shop.iconUrl!!,
                resources.getDimensionPixelSize(R.dimen.marker_width),
                resources.getDimensionPixelSize(R.dimen.marker_height)
        ) { icon -> emitter.onSuccess(ShopMarker(shop, icon)) }
    }

    /**
     * Milliseconds between now and the stored time of the last alert.
     */
    private fun timeSinceLastFeedbackAlert(): Long {
        return Date().time - appPreferences.lastFeedbackAlertTime()
    }

    /**
     * Times the page at index while index lies inside pages. Otherwise, as with an empty list
     * where 0 is not below 0, all running timers stop.
     */
    private fun trackPageStats(index: Int, pages: List<Page>) {
        if (index < pages.size) {
            pageStatsHelper.onPageSelected(index, pages)
        } else {
            pageStatsHelper.stopRunningTimers()
        }
    }

    /**
     * Each call restarts the 1.5 s debounce of hideBoxFlowable.
     */
    fun hideBox() {
        hideBoxProcessor.onNext(Any())
    }

    // What BrochureItemsCombiner hands to the page items.
    internal val shopLinkSubject: PublishSubject<Unit> get() = shopLinkClickSubject
    internal val adDelayTimer: Observable<Option<Long>> get() = feedbackDelayObservable
    /**
     * Page items push into the same processors that the click outputs and the analytics read.
     */
    internal val brochureProcessor: Subscriber<Brochure> get() = similarBrochureClickProcessor
    internal val hotspotProcessor: Subscriber<Hotspot> get() = hotspotClickProcessor

    /** A page picked among the thumbnails shows its hotspots again. */
    internal val animateBrochureProcessor: Observable<String> = thumbnailClickProcessor.toObservable()

    /**
     * Statistics that need the viewer's life: when it pauses, the page times so far are sent;
     * when the user comes back from a hotspot's link, the time spent there is sent.
     */
    private val hotspotTimeSubject: PublishSubject<Long> = PublishSubject.create()
    /**
     * On pause, page times are sent through PageTimesSender. On resume, HotspotTimeCombiner
     * combines the latest tapped hotspot with the latest tap time, and the elapsed time is sent in
     * seconds: tapped at 10,000 ms and resumed at 25,500 ms gives 15.5. withLatestFrom drops a
     * resume that comes before both values exist.
     */
    private val bindStatistics: () -> Disposable = {
        CompositeDisposable(
                pauseProcessor.flatMapSingle(PageTimesSender(adminAnalytics, brochureId, this)).subscribe(),
                resumeProcessor.withLatestFrom(hotspotClickProcessor, hotspotTimeSubject.toFlowable(BackpressureStrategy.LATEST), HotspotTimeCombiner)
                        .flatMapSingle { (hotspotId, clickedAt) -> adminAnalytics.sendHotspotTime(hotspotId, (System.currentTimeMillis() - clickedAt) / 1000f) }
                        .subscribe()
        )
    }

    /** Answering the rating prompt with "rate" also turns the prompt off. */
    val rateAppObservable: Observable<Any> = onRateApp.doOnNext { appPreferences.disableFeedbackAlert() }

    // The names under which BrochureViewFragment reads the streams and feeds the inputs above.
    val disposableFactory: () -> Disposable = { CompositeDisposable(bind(), bindStatistics()) }
    /**
     * These getters return the streams above without adding operators, except ratingPromptEvents.
     */
    val brochureItems get() = pageItemsFlowable
    val thumbnailItems get() = thumbnailsFlowable
    /**
     * Each Unit advances one page through nextPageProcessor.
     */
    val swipeEvents get() = nextPageSubscriber
    /**
     * Each Unit goes back one page through previousPageProcessor.
     */
    val fullscreenEvents get() = previousPageSubscriber
    val infoBoxHideEvents get() = hideBoxFlowable
    val currentPageTitle get() = toolbarTextFlowable
    val brochureFavourite get() = isFavouriteFlowable
    val brochureWithSimilar get() = brochureWithSimilarFlowable
    val brochures get() = similarBrochureClickFlowable
    val hotspots get() = hotspotClickFlowable
    val locations get() = locationObservable
    val currentPageIndexPair get() = pageCounterFlowable
    val normalPageFlags get() = currentPageIsNormalFlowable
    val brochureErrors get() = errorFlowable
    val errors get() = shareCutErrorFlowable
    val shopLinkUrls get() = shopLinkFlowable
    val shopErrors get() = shopsErrorFlowable
    /**
     * Every alert signal becomes true.
     */
    val ratingPromptEvents: Observable<Boolean> get() = feedbackAlertObservable.map { true }
    val feedbackSentEvents get() = sendFeedbackObservable
    val favouriteFlags get() = favoriteAddedFlowable
    val sendFeedbackSubject get() = onSendFeedback
    val feedbackSubject get() = onRateApp
    /**
     * Each Unit starts the favourite lookup in favouritesActionFlowable.
     */
    val favouriteEvents get() = favoriteButtonSubscriber
    /**
     * Values are absolute indexes, which currentPageIndexFlowable clamps to the item count.
     */
    val pageIndexEvents get() = goToPageSubscriber
    /**
     * Each value triggers the page-time send set up in bindStatistics.
     */
    val brochureOpenEvents get() = pauseSubscriber
    val cutEvents get() = closeSubscriber
    /**
     * Each value triggers the hotspot-time send set up in bindStatistics.
     */
    val clearStateEvents get() = resumeSubscriber

    /** A hotspot's tap time, which the time spent on its link is counted from. */
    val hotspotTaps: Flowable<Unit> = hotspotClickProcessor.flatMapSingle(HotspotTimestampMapper(hotspotTimeSubject))

    /** The previous-page button shows from the second page on. */
    fun getAdditionalPageFlags(): Flowable<Boolean> = currentPageIndexFlowable.map { (index, _) -> index > 0 }

    /** The next-page button shows until the last page. */
    fun getCurrentPageAdFlags(): Flowable<Boolean> = lastPageFlowable.map { !it }

    /**
     * Same debounce path as hideBox.
     */
    fun triggerHideBox() = hideBox()
}
