/*
 * Wraps a list of place predictions as one response object.
 */
package com.torritro.folderfan.api.models

data class Places(
    val predictions: List<PlacePrediction>
)
