/*
 * Request body pairing one shop identifier with the user's newsletter choice.
 */
package com.torritro.folderfan.api.models

data class FavouriteShopRequest(
        val shopId: String,
        val newsletterDecision: Boolean
)
