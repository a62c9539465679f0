/*
 * Wraps the geometry of one place-details result.
 */
package com.torritro.folderfan.api.models

data class PlaceDetailsResult(
        val geometry: PlaceGeometry
)
