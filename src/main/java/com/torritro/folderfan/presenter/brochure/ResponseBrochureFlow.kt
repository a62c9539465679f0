/*
 * After a visit response, takes only the first brochure result from the presenter. It then tracks
 * a view for a successful brochure and switches that brochure to the fallback Single, called with
 * false. Results on the error side of the Either skip the tracking and fallback steps.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import com.torritro.folderfan.common.doOnRightEffect
import com.torritro.folderfan.common.switchMapRightSingle
import io.reactivex.Flowable
import io.reactivex.Single
import retrofit2.Response

class ResponseBrochureFlow(
        private val presenter: BrochureDetailPresenter,
        private val tracker: AnalyticsTracker,
        private val fallback: (Boolean) -> Single<Unit>
) : (Response<Void>) -> Flowable<org.funktionale.either.Either<Throwable, Unit>> {
    override fun invoke(it: Response<Void>): Flowable<org.funktionale.either.Either<Throwable, Unit>> = presenter.brochureFlowable.take(1)
            .doOnRightEffect(BrochureOpenTracker(tracker))
            .switchMapRightSingle(BrochureFallbackSingle(fallback))
}
