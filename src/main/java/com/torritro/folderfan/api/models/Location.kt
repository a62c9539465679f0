/*
 * Holds one location read by Gson, and the @SerializedName annotation binds the JSON key shop_id
 * to the shopId property.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class Location(
        val id: String,
        val name: String,
        val address: String,
        val city: String,
        val shop: Shop,
        @SerializedName("shop_id")
        val shopId: String,
        val lat: Double,
        val lng: Double
)
