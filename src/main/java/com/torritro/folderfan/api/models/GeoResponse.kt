/*
 * Wrapper holding one response's list of GeoResult entries with locations.
 */
package com.torritro.folderfan.api.models

data class GeoResponse(
        val results: List<GeoResult>
)
