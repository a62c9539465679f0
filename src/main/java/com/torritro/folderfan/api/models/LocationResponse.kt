/*
 * Groups the locations, shops and clusters that arrive together in one response.
 */
package com.torritro.folderfan.api.models

data class LocationResponse(
        val locations: List<Location>,
        val shops: List<Shop>,
        val clusters: List<Cluster>
)
