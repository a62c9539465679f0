/*
 * Wraps a place-details reply with its status and nullable error text, and adds two computed
 * shortcuts over them.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class PlaceDetailsResponse(
        val result: PlaceDetailsResult,
        val status: String,
        @SerializedName("error_message")
        val errorMessage: String?
) {

    /**
     * Reads through result and then geometry on every access, so nothing is cached.
     */
    val geoLocation: GeoLocation
        get() = result.geometry.geoLocation

    /**
     * True only when status is exactly "OK", because the comparison is case-sensitive.
     */
    val isSuccessful: Boolean
        get() = "OK" == status

}
