/*
 * Gson fills geoLocation from the JSON key named location.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class PlaceGeometry(
        @SerializedName("location")
        val geoLocation: GeoLocation
)
