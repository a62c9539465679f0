/*
 * Maps a favorite-toggle result to a deferred action, so nothing is tracked until the returned
 * lambda is invoked.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import io.reactivex.functions.Function

class ToggleFavoriteMapper(
    private val analytics: AnalyticsTracker,
    private val brochureId: String
) : Function<org.funktionale.either.Either<Throwable, Boolean>, () -> Unit> {
    override fun apply(t: org.funktionale.either.Either<Throwable, Boolean>): () -> Unit = {
        t.fold({ _ -> Unit }, {
            // On success the brochure state is tracked with the negated Boolean. A failure makes
            // the action do nothing.
            analytics.trackBrochureState(brochureId, !it)
        })
    }
}
