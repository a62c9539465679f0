/*
 * Wraps a list of Shop objects as one response body.
 */
package com.torritro.folderfan.api.models

data class ShopResponse (
    val shops: List<Shop>
)
