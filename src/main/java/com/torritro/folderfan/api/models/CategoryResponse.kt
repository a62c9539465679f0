/*
 * Wraps the list of categories returned in one response.
 */
package com.torritro.folderfan.api.models

data class CategoryResponse(
    val categories: List<Category>
)
