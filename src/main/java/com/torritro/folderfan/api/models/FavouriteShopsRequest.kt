/*
 * Batch form: several shop identifiers that share a single newsletter choice.
 */
package com.torritro.folderfan.api.models

data class FavouriteShopsRequest(
        val shopIds: List<String>,
        val newsletterDecision: Boolean
)
