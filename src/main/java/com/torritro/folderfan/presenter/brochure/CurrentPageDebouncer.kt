/*
 * For a hotspot id and its open time, builds a stream that reacts to changes of the presenter's
 * current page. Each successful page value is switched to a new stats submission for that page,
 * and a newer page cancels the older one. Results are debounced, and each result that survives the
 * debounce hides the ad.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import com.torritro.folderfan.common.doOnRightEffect
import com.torritro.folderfan.common.switchMapRightFlowable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Sends the hotspot time for each current page, debounced on the UI scheduler.
 */
class CurrentPageDebouncer(
        private val presenter: BrochureDetailPresenter,
        private val statsRepository: BrochureStatsRepository,
        private val uiScheduler: Scheduler
) : Function<Pair<String, Long>, Flowable<org.funktionale.either.Either<Throwable, org.funktionale.either.Either<Throwable, Response<Void>>>>> {
    override fun apply(pair: Pair<String, Long>): Flowable<org.funktionale.either.Either<Throwable, org.funktionale.either.Either<Throwable, Response<Void>>>> {
        // The pair comes from HotspotTimeCombiner: the first element is used as the brochure id
        // and the second as the open time in milliseconds.
        val (brochureId, openTime) = pair
        // The debounce passes a result only after 300 ms of quiet; results at 0, 100 and 500 ms
        // emit the 100 ms one at 400 ms and the 500 ms one at 800 ms.
        val debouncedPagesFlowable = presenter.currentPageNormalFlowable
                .switchMapRightFlowable(CurrentPageFlowMapper(presenter, statsRepository, brochureId, openTime))
                .debounce(300L, TimeUnit.MILLISECONDS, uiScheduler)

        return debouncedPagesFlowable
                .doOnRightEffect(LoadingStateConsumer(presenter))
    }
}
