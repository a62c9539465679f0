/*
 * Search results grouped as brochures, products and shops, each defaulting to empty.
 */
package com.torritro.folderfan.api.models

data class SearchResponse(
    val brochures: List<Brochure> = emptyList(),
    val products: List<Brochure> = emptyList(),
    val shops: List<Shop> = emptyList()
)
