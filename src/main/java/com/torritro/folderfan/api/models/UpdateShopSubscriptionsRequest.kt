/*
 * Subscription change request whose unsubscribe and subscribe lists both default to empty, so a
 * caller may pass only one.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class UpdateShopSubscriptionsRequest(
    @SerializedName("device_id")
    val deviceId: String,
    val unsubscribe: List<String> = listOf(),
    val subscribe: List<String> = listOf()
)
