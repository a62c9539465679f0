/*
 * A postal code with its city, coordinates and an optional distance.
 */
package com.torritro.folderfan.api.models

data class PostalCodeDetails(
    val code: String,
    val city: String,
    val lat: Double,
    val lng: Double,
    val dist: Float?
)
