/*
 * Turns search queries into reactive streams for a search screen. search() pushes a query into
 * queryProcessor, and the latest submitted query is switch-mapped to a repository search that is
 * re-run on refreshFlowable signals; empty queries produce an empty response without a repository
 * call. Successful responses are combined with favourite shop IDs to build grid adapter items, the
 * results-count text and the progress flag, while failures go to the error stream. Typed text goes
 * separately through a debounce into suggestion lookups. Brochure taps are split by regional
 * validity, and subscribe() must be called to keep the favourite-lookup chain running.
 */
package com.torritro.folderfan.presenter.search

import android.content.res.Resources
import com.torritro.folderfan.adapters.BrochureAdapterItem
import com.torritro.folderfan.adapters.SpacerAdapterItem
import com.torritro.folderfan.favourites.FavouriteShopAdapterItem
import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.api.models.SearchResponse
import com.torritro.folderfan.api.models.SearchSuggestionsResponse
import com.torritro.folderfan.api.models.Shop
import com.torritro.folderfan.common.RefreshOnSignal
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.extensions.passIfNotValidRegional
import com.torritro.folderfan.common.extensions.passIfValidRegional
import com.torritro.folderfan.common.logging.FlowableLogging
import com.torritro.folderfan.common.mapRightFlowable
import com.torritro.folderfan.common.onlyLeftFlowable
import com.torritro.folderfan.common.onlyRightFlowable
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.common.tracking.GridArranger
import com.torritro.folderfan.data.FavouritesRepository
import com.torritro.folderfan.data.SearchRepository
import com.torritro.folderfan.db.VisitedBrochureDao
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.promopromo.R
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SearchPresenter(resources: Resources, private val searchDao: SearchRepository, private val visitedBrochuresDao: VisitedBrochureDao, private val scheduler: SchedulerProvider, favouritesDao: FavouritesRepository, appPreferences: PreferencesStore, gridRecyclerPageHelper: GridArranger) {
    private val refreshProcessor = PublishProcessor.create<Any>()
    private val queryProcessor = PublishProcessor.create<String>()

    private val queryChangedProcessor = PublishProcessor.create<String>()
    private val shopStateProcessor = PublishProcessor.create<FavouriteShopAdapterItem>()
    private val openBrochureProcessor = PublishProcessor.create<Brochure>()

    private val locationFlowable = appPreferences.observeAddress()
    /**
     * skip(1) drops the first address emission, so only later address changes act as refresh
     * signals.
     */
    private val delayedLocationFlowable = locationFlowable.skip(1)
    /**
     * Any of the three sources (manual refresh, later address change or content-language change)
     * re-triggers the current search.
     */
    private val refreshFlowable = Flowable.merge(refreshProcessor, delayedLocationFlowable, appPreferences.observeContentLanguage())
    private val submitSearchFlowable = queryProcessor.replayLatestFlowable()

    /**
     * switchMap abandons the search for the previous query as soon as a new one is submitted, so a
     * slow stale response can never overwrite newer results.
     */
    private val searchResponseEitherFlowable = submitSearchFlowable
            .switchMap<org.funktionale.either.Either<Throwable, QueryWithResponse>> { query ->
                if (query.isNotEmpty()) {
                    searchDao.search(query)
                            .mapRightFlowable { searchResponse -> QueryWithResponse(query, searchResponse) }
                            .compose(RefreshOnSignal.INSTANCE.refreshOn(refreshFlowable))
                } else {
                    // An empty query still emits a right value with an empty SearchResponse, so
                    // downstream results are cleared instead of keeping the last list.
                    Flowable.just(org.funktionale.either.Either.right(QueryWithResponse(query, SearchResponse())))
                }
            }
            .replayLatestFlowable()


    /**
     * The 500 ms debounce means typing three characters within half a second triggers a single
     * suggestions request for the final text; switchMap drops any older request still in flight.
     */
    private val suggestionsResponseEitherFlowable = queryChangedProcessor
            .debounce(500, TimeUnit.MILLISECONDS, scheduler.uiScheduler())
            .switchMap<org.funktionale.either.Either<Throwable, SearchSuggestionsResponse>> { query ->
                if (query.isEmpty()) {
                    Flowable.just(org.funktionale.either.Either.right(SearchSuggestionsResponse()))
                } else {
                    searchDao.searchSuggestions(query)
                }
            }


    private val searchResultsFlowable = searchResponseEitherFlowable.onlyRightFlowable().observeOn(scheduler.uiScheduler())

    /**
     * Favourite IDs are read on the IO scheduler and shared, so the adapter-item chain reuses one
     * upstream subscription.
     */
    private val favouriteShopIdsFlowable = favouritesDao.favouriteShopIds
            .subscribeOn(scheduler.ioScheduler())
            .replayLatestFlowable()

    /**
     * combineLatest rebuilds the item list when either the response or the favourite IDs change,
     * so favourite flags update without a new search.
     */
    private val searchAdapterItemsFlowable = searchResponseEitherFlowable
            .onlyRightFlowable()
            .combineLatest(favouriteShopIdsFlowable)
            .map { (query, favouriteShopIds) ->
                val items = mutableListOf<Any>()

                // Only shops with a brochuresCount of exactly zero are added as standalone
                // entries.
                items.addAll(query.response.shops.filter { it.brochuresCount == 0 })

                // Products are used only as a fallback when the response has no brochures.
                if (query.response.brochures.isEmpty()) {
                    items.addAll(query.response.products)
                } else {
                    items.addAll(query.response.brochures)
                }

                items.moveMatchingToFront(query.query)

                when {
                    // With an empty query and no items, the grid arranger is bypassed and an empty
                    // list is emitted.
                    query.query.isNotEmpty() || items.isNotEmpty() -> {
                        gridRecyclerPageHelper.arrangeForGrid(items.filter { it is Brochure || it is Shop }.map { item ->
                            if (item is Brochure) {
                                createBrochureItem(item)
                            } else {
                                createShopItem(item as Shop, favouriteShopIds)
                            }
                        })
                    }
                    else -> listOf<com.jacekmarchwicki.universaladapter.BaseAdapterItem>()
                }
            }
            .observeOn(scheduler.uiScheduler())


    private val searchErrorFlowable = searchResponseEitherFlowable.onlyLeftFlowable()
            .observeOn(scheduler.uiScheduler())


    /**
     * Spacer items inserted by arrangeForGrid are excluded from the count; three brochures plus
     * one spacer give a count of 3, formatted together with the submitted query.
     */
    private val searchResultsTextFlowable = searchAdapterItemsFlowable
            .map { adapterItems -> adapterItems.filter { it !is SpacerAdapterItem }.size }
            .combineLatest(submitSearchFlowable)
            .map { (size, query) -> String.format(resources.getString(R.string.search_results_format), size, query) }


    // Progress turns on when a query is submitted and off when its response arrives.
    private val progressFlowable = Flowable.merge(
            queryProcessor.map { true },
            searchResponseEitherFlowable.map { false }
    )
            .compose(FlowableLogging.INSTANCE.createLoggingTransformer<Boolean>("Search", "Progress") { "" })
            .observeOn(scheduler.uiScheduler())

    /**
     * Each tapped shop starts a favourite lookup and switchMap cancels the previous one; share()
     * keeps one upstream for all subscribers.
     */
    private val favouritesActionFlowable = shopStateProcessor.switchMap<org.funktionale.either.Either<Throwable, Boolean>> { shopState ->
        favouritesDao.isFavouriteLookup(shopState.shop.id)
    }
            .share()


    private val brochureFlowable = openBrochureProcessor
            .passIfNotValidRegional(locationFlowable)

    private val brochureOpenFlowable =
            openBrochureProcessor
                    .passIfValidRegional(locationFlowable)
                    .doOnNext {
                        // The counter only increments while below 6, so it stops at 6: a value of
                        // 5 becomes 6 and a value of 6 stays unchanged.
                        if (appPreferences.brochureClickCount < 6) {
                            appPreferences.incrementBrochureClickCount()
                        }
                    }

    /**
     * Emits into queryProcessor, which drives both the search chain and the progress flag turning
     * on.
     */
    fun search(query: String) {
        Timber.i("Search with query=" + query)
        queryProcessor.onNext(query)
    }

    /**
     * Only the favourite-lookup chain is subscribed here; the caller owns the returned disposable
     * and must dispose it to stop the lookups.
     */
    fun subscribe(): CompositeDisposable =
            CompositeDisposable(
                    favouritesActionFlowable.onlyRightFlowable().subscribe()
            )

    /**
     * Matching is case-insensitive and compares the shop name, including a brochure's shop. filter
     * takes a snapshot first, and each match is then moved to index 0, so matches end up in
     * reverse order: [x, A, y, B] becomes [B, A, x, y].
     */
    private fun MutableList<Any>.moveMatchingToFront(query: String) {
        query.lowercase().let { lowerQuery ->
            filter {
                when (it) {
                    is Shop -> it.name.lowercase() == lowerQuery
                    is Brochure -> it.shop.name.lowercase() == lowerQuery
                    else -> false
                }
            }.forEach {
                remove(it)
                add(0, it)
            }
        }
    }

    /**
     * The boolean stream starts as true and switches to false once findByBrochureId emits a record
     * for this brochure; the lookup runs on the IO scheduler and is delivered on the UI scheduler.
     */
    private fun createBrochureItem(brochure: Brochure): BrochureAdapterItem {
        return BrochureAdapterItem(
                brochure,
                openBrochureProcessor,
                true,
                null, visitedBrochuresDao.findByBrochureId(brochure.id)
                        .toObservable()
                        .subscribeOn(scheduler.ioScheduler())
                        .map { false }
                        .startWith(true)
                        .observeOn(scheduler.uiScheduler())
        )
    }

    /**
     * The favourite flag is taken from the ID snapshot that was current when the list was built.
     */
    private fun createShopItem(shop: Shop, favouriteShopIds: List<String>): FavouriteShopAdapterItem {
        return FavouriteShopAdapterItem(
                shop,
                shopStateProcessor,
                favouriteShopIds.contains(shop.id))
    }


    fun getBrochureOpenFlowable(): Flowable<Brochure> = brochureOpenFlowable
    fun getBrochureFlowable(): Flowable<Brochure> = brochureFlowable

    fun getQueryChangedProcessor(): FlowableProcessor<String> = queryChangedProcessor

    fun getProgressFlowable(): Flowable<Boolean> = progressFlowable

    fun getSearchResultsFlowable(): Flowable<*> = searchResultsFlowable

    fun getSearchAdapterItemsFlowable(): Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> = searchAdapterItemsFlowable

    fun getSearchErrorFlowable(): Flowable<Throwable> = searchErrorFlowable

    fun getSearchResultsTextFlowable(): Flowable<String> = searchResultsTextFlowable

    /**
     * A failed suggestions lookup yields an empty list; on success, the shop names come first,
     * followed by the plain suggestion strings.
     */
    val suggestionsFlowable: Flowable<List<String>> = suggestionsResponseEitherFlowable
            .map { searchResponseEither ->
                searchResponseEither.fold({
                    listOf<String>()
                }, { searchResponse ->
                    mutableListOf<String>()
                            .apply {
                                addAll(
                                        searchResponse.shops.map { shop -> shop.name }
                                )
                                addAll(searchResponse.suggestions)
                            }
                })
            }
            .observeOn(scheduler.uiScheduler())


    /**
     * Carries the query alongside its response so that item ordering can compare names against the
     * query that produced them.
     */
    private data class QueryWithResponse(val query: String, val response: SearchResponse)
}
