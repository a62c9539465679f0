/*
 * Coordinate pair for a result location, longitude declared before latitude.
 */
package com.torritro.folderfan.api.models

data class GeoLocation(
        val lng: Double,
        val lat: Double
)
