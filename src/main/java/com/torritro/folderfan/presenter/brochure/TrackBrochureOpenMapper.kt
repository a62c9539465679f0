/*
 * Maps a brochure load result to a deferred analytics action that does nothing when the Either
 * holds a Throwable.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import io.reactivex.functions.Function

class TrackBrochureOpenMapper(private val analytics: AnalyticsTracker) : Function<org.funktionale.either.Either<Throwable, Brochure>, () -> Unit> {
    override fun apply(t: org.funktionale.either.Either<Throwable, Brochure>): () -> Unit = {
        t.fold({ _ -> Unit }, {
            // The tracker id is set first, then the viewer-open event is sent with the brochure id
            // and the shop's id and name.
            analytics.setTrackerId(it.trackingId)
            analytics.trackViewerOpen(it.id, it.shop.id, it.shop.name)
        })
    }
}
