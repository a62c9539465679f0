/*
 * Place details for a country and zip code, with coordinates.
 */
package com.torritro.folderfan.api.models

data class GeoPostResponse(
        val country: String,
        val zip: String,
        val placeName: String,
        val lat: Double,
        val lng: Double
)
