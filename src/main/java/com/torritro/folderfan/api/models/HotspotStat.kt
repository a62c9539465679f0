/*
 * Gson maps the hotspot identifier to and from the JSON key payload.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class HotspotStat(
        @SerializedName("payload")
        val hotspotUid: String
)
