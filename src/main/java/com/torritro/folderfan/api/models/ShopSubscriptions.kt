/*
 * Pairs a list of shop ids with a device id, which Gson names device_id.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class ShopSubscriptions(val shopIds: List<String>, @SerializedName("device_id") val deviceId: String)
