/*
 * Records a device uid together with non-null lat and lon coordinates.
 */
package com.torritro.folderfan.api.models

data class Visit(
    val deviceUid: String,
    val lat: Double,
    val lon: Double
)
