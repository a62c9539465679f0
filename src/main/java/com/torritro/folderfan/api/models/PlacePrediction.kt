/*
 * One place suggestion: its identifiers, display text, formatting and type tags.
 */
package com.torritro.folderfan.api.models

data class PlacePrediction(
    val id: String,
    val description: String,
    val placeId: String,
    val structuredFormatting: StructuredFormatting,
    val types: List<String>
) {
    companion object {
        /**
         * Type tag value for postal codes within types.
         */
        const val TYPE_POSTAL_CODE = "postal_code"
    }
}
