/*
 * Describes a brochure with its shop, cover and pages; Gson reads trackingId from the
 * ga_tracking_id key, and it may be null.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

import timber.log.Timber

data class Brochure(
    val id: String,
    val name: String,
    val shareUrl: String,
    val regional: Boolean,
    val activeFrom: Long,
    val expireAfter: Long,
    val categoryIds: List<String>,
    val cover: Cover,
    val showAds: Boolean,
    val shop: Shop,
    val pages: List<Page>,
    @SerializedName("ga_tracking_id")
    val trackingId: String?
) {

    /**
     * Recomputed on each read: true if any page has hotspots, and the logged index is -1 when none
     * does.
     */
    val isInteractive: Boolean
        get() {
            Timber.v("First interactive page no " + pages.indexOfFirst { it.hotspots.isNotEmpty() })
            return pages.any { it.hotspots.isNotEmpty() }
        }

}
