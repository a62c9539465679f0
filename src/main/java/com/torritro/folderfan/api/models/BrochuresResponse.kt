/*
 * Holds one page of brochures plus paging fields; most have defaults, but brochuresCount has none.
 */
package com.torritro.folderfan.api.models

data class BrochuresResponse(
        val brochures: List<Brochure> = emptyList(),
        val brochuresCount: Int?,
        val count: Int? = null,
        val limit: Int? = null,
        val offset: Int = 0,
        val loadMore: Boolean = false
)
