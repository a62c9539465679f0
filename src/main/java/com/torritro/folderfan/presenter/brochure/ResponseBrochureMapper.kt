/*
 * Starts the visit flow whenever an option arrives. The visit is sent with the brochure id and
 * open source fixed at construction. A successful response then switches to ResponseBrochureFlow,
 * which tracks the brochure view and runs the fallback. The result is nested: the outer Either
 * carries a failed visit, and the inner one carries a failed brochure lookup.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import com.torritro.folderfan.common.switchMapRightFlowable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Sends analytics regarding a visited brochure
 */
class ResponseBrochureMapper(
        private val statsRepository: BrochureStatsRepository,
        private val brochureId: String,
        private val openSource: BrochureOpenSource,
        private val presenter: BrochureDetailPresenter,
        private val tracker: AnalyticsTracker,
        private val fallback: (Boolean) -> Single<Unit>
) : Function<org.funktionale.option.Option<Boolean>, Flowable<org.funktionale.either.Either<Throwable, org.funktionale.either.Either<Throwable, Unit>>>> {
    /**
     * The incoming option only triggers the send; its value is never inspected, so an empty option
     * starts a request too.
     */
    override fun apply(it: org.funktionale.option.Option<Boolean>): Flowable<org.funktionale.either.Either<Throwable, org.funktionale.either.Either<Throwable, Unit>>> =
            statsRepository.sendBrochureVisited(brochureId, openSource)
                    .switchMapRightFlowable(
                            ResponseBrochureFlow(presenter, tracker, fallback)
                    )
}
