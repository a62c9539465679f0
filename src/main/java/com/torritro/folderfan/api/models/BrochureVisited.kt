/*
 * Holds a device uid and an open source; Gson maps them to the device_uid and source keys.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class BrochureVisited(
    @SerializedName("device_uid")
    val deviceUid: String,
    @SerializedName("source")
    val brochureOpenSource: BrochureOpenSource
)
