/*
 * Records a brochure view as an analytics interaction. It uses the brochure's shop name, the
 * brochure converted to a campaign, and the fixed action label folder_view.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.analytics.AnalyticsTracker
import com.torritro.folderfan.common.analytics.toCyrifenCampaign

class BrochureOpenTracker(private val tracker: AnalyticsTracker) : (Brochure) -> Unit {
    override fun invoke(brochure: Brochure) = tracker.trackInteraction(
            brochure.shop.name,
            brochure.toCyrifenCampaign(),
            "folder_view"
    )
}
