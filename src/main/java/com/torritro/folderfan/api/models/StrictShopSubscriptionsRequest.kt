package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

/**
 * Subscription request whose unsubscribe defaults to the string all, while subscribe has no
 * default and must always be passed.
 */
data class StrictShopSubscriptionsRequest(
    @SerializedName("device_id")
    val deviceId: String,
    val unsubscribe: String? = "all",
    val subscribe: List<String>
)
