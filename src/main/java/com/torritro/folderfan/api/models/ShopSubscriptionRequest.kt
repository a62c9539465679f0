/*
 * Request body holding only a device id, which Gson writes as device_id.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class ShopSubscriptionRequest(@SerializedName("device_id") val deviceId: String)
