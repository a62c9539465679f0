/*
 * Pairs a latitude and a longitude and formats them as one comma-separated string.
 */
package com.torritro.folderfan.api.models

data class LocationBounds(
        val lat: Double,
        val lng: Double
) {
    /**
     * For example, lat 51.2 and lng 4.4 give the string 4.4,51.2.
     */
    override fun toString(): String {
        return "$lng,$lat" // longitude before latitude
    }
}
