/*
 * On any trigger, collects the page times recorded so far and sends them for the brochure. Once
 * the request succeeds, the result consumer clears the collected stats.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

class PageTimesSender(
        private val statsRepository: BrochureStatsRepository,
        private val brochureId: String,
        private val presenter: BrochureDetailPresenter
) : Function<Any, Single<org.funktionale.either.Either<Throwable, Response<Void>>>> {
    override fun apply(it: Any): Single<org.funktionale.either.Either<Throwable, Response<Void>>> {
        // Times are read from the presenter's stats helper on each call, so they reflect
        // everything gathered since the last clear.
        val pageTime = presenter.pageStatsHelper.collectTimes()

        return if (pageTime.isNotEmpty()) {
            statsRepository.sendBrochurePageTimes(brochureId, pageTime)
                    .doOnSuccess(PageTimesResultConsumer(presenter))
        } else {
            // With nothing collected, a Single that never emits is returned, so no request is made
            // for this trigger.
            Single.never()
        }
    }
}
