/*
 * Location of a shop, where lat and lng may be null but distance may not.
 */
package com.torritro.folderfan.api.models

data class ShopLocation(
    val zipCode: String,
    val distance: Double,
    val city: String,
    val address: String,
    val lat: Double?,
    val lng: Double?
)
