/*
 * Request body reporting a time value for one hotspot on one device, serialized with snake_case
 * keys.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class HotspotTimeRequest(
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("hotspot_id")
        val hotspotId: String,
        @SerializedName("time")
        val time: Float
)
