/*
 * Settings holder; newsletterText maps from the JSON key newsletter_text via Gson.
 */
package com.torritro.folderfan.api.models

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("newsletter_text") val newsletterText: String
)
