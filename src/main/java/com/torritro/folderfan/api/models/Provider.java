/*
 * Enumerates two providers that Gson maps to and from lowercase name strings.
 */
package com.torritro.folderfan.api.models;

import com.google.gson.annotations.SerializedName;

public enum Provider {
    @SerializedName("facebook")
    FACEBOOK,
    @SerializedName("google")
    GOOGLE
}
