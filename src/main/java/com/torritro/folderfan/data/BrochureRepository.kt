/*
 * Fetches brochures, similar brochures and shops from BrochuresApi on the io scheduler and hands
 * results to callers as Either streams with Throwable on the left. Paged lists are driven by two
 * PublishProcessors: a page number pushed into one fires a new request whose result joins the same
 * stream. Per-brochure streams live in inner cache classes that three Memoizers build for a
 * brochure id, and the lookup functions expose those memoizers' get. Shop lists are pulled out of
 * ShopResponse by small function objects.
 */
package com.torritro.folderfan.data

import com.torritro.folderfan.api.BrochuresApi
import com.torritro.folderfan.api.models.Shop
import com.torritro.folderfan.api.models.ShopResponse
import com.torritro.folderfan.common.Memoizer
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.mapRightFlowable
import com.torritro.folderfan.common.mapToEitherWithErrorSingle
import com.torritro.folderfan.common.extensions.cacheWithTimeout
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

class BrochureRepository(
    private val brochuresApi: BrochuresApi,
    private val schedulerProvider: SchedulerProvider){

    /**
     * Each Provider only says how to build the cache object for a brochure id; the inner classes
     * capture this repository's api and schedulers.
     */
    private val similarBrochuresCache = Memoizer(object: Memoizer.Provider<String, SimilarBrochuresCache> {
        override fun create(key: String) = SimilarBrochuresCache(key)
    })
    private val brochureCache = Memoizer(object: Memoizer.Provider<String, BrochureCache> {
        override fun create(key: String) = BrochureCache(key)
    })
    private val shopsCache = Memoizer(object: Memoizer.Provider<String, ShopsCache> {
        override fun create(key: String) = ShopsCache(key)
    })

    /**
     * Callers push page numbers here; a PublishProcessor drops values that arrive while nothing is
     * subscribed, so no page is requested unless recentBrochures is being observed.
     */
    val loadMoreRecentProcessor: FlowableProcessor<Int> = PublishProcessor.create<Int>()
    val loadMoreSimilarProcessor: FlowableProcessor<Int> = PublishProcessor.create<Int>()

    /**
     * Page 0 is requested on subscription through startWith, then each pushed page adds one
     * request; flatMap merges replies as they finish, so a page that answers faster can arrive
     * before an earlier one.
     */
    val recentBrochures = loadMoreRecentProcessor
            .startWith(0)
            .flatMap { page ->
                brochuresApi.recentBrochures(page)
                        .subscribeOn(schedulerProvider.ioScheduler())
                        .mapToEitherWithErrorSingle()
                        .toFlowable()
            }

    val brochureLookup: (String) -> BrochureCache = brochureCache::get
    val shopsLookup: (String) -> ShopsCache = shopsCache::get

    val similarBrochuresLookup: (String) -> SimilarBrochuresCache = similarBrochuresCache::get

    /**
     * Unlike shopsLookup, this result is not held in a cache: every call issues a new
     * strict-location request.
     */
    fun loadShopsForLocation(brochureId: String, lat: Double, lng: Double): Flowable<org.funktionale.either.Either<Throwable, List<Shop>>> {
        return brochuresApi.brochureShopsForStrictLocation(brochureId, lat, lng)
                .subscribeOn(schedulerProvider.ioScheduler())
                .mapToEitherWithErrorSingle()
                .toFlowable()
                .mapRightFlowable(ShopsListExtractor)
    }

    private object ShopsListExtractor : (ShopResponse) -> List<Shop> {
        override fun invoke(resp: ShopResponse) = resp.shops
    }

    private object ShopsExtractor: (ShopResponse) -> (List<Shop>) {
        override fun invoke(resp: ShopResponse) = resp.shops
    }

    inner class SimilarBrochuresCache(brochureId: String) {
        /**
         * Every similar-brochure cache shares loadMoreSimilarProcessor, so one pushed page number
         * triggers a request for each brochure id whose stream is subscribed.
         */
        val recentSimilarBrochures =
                loadMoreSimilarProcessor
                        .startWith(0)
                        .flatMap { page ->
                            brochuresApi.similarBrochures(brochureId, page)
                                    .subscribeOn(schedulerProvider.ioScheduler())
                                    .mapToEitherWithErrorSingle()
                                    .toFlowable()
                        }
                        .cacheWithTimeout(schedulerProvider.ioScheduler())
    }

    inner class BrochureCache(brochureId: String) {
        val brochure =
                brochuresApi.brochure(brochureId)
                        .subscribeOn(schedulerProvider.ioScheduler())
                        .mapToEitherWithErrorSingle()
                        .toFlowable()
                        .cacheWithTimeout(schedulerProvider.ioScheduler())
    }

    inner class ShopsCache(brochureId: String) {

        val shops = brochuresApi.brochureShops(brochureId)
                        .subscribeOn(schedulerProvider.ioScheduler())
                        .mapToEitherWithErrorSingle()
                        .toFlowable()
                        .mapRightFlowable(ShopsExtractor)
                        .let {
                            it.cacheWithTimeout(schedulerProvider.ioScheduler())
                        }
    }
}
