/*
 * Suggested shops and text suggestions, both defaulting to empty lists.
 */
package com.torritro.folderfan.api.models

data class SearchSuggestionsResponse(
    val shops: List<Shop> = emptyList(),
    val suggestions: List<String> = emptyList()
)
