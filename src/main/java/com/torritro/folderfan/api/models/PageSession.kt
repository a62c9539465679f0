/*
 * Links a brochure id to a map of tracked float times, keyed by page.
 */
package com.torritro.folderfan.api.models

data class PageSession(
        val brochureId: String,
        val trackedTimePages: Map<String, Float>
)
