/*
 * Request fields all default to null, so each is optional.
 */
package com.torritro.folderfan.api.models

data class PostalCodesRequest(
    val query: String? = null,
    val lat: Double? = null,
    val lng: Double? = null
)
