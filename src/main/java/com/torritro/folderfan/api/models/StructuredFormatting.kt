/*
 * Holds a main text and a secondary text, both non-null strings.
 */
package com.torritro.folderfan.api.models

data class StructuredFormatting(
    val mainText: String,
    val secondaryText: String
)
