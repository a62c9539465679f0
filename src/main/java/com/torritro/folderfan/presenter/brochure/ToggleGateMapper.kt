/*
 * Turns a toggle value into a deferred action. The action records a favourite-added event for the
 * brochure only when the value is true; for false it does nothing.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import io.reactivex.functions.Function

class ToggleGateMapper(private val tracker: AnalyticsTracker, private val brochureId: String) :
        Function<Boolean, () -> Unit> {
    override fun apply(it: Boolean): () -> Unit = {
        if (it) {
            tracker.trackFavouriteAdded(brochureId)
        }
    }
}
