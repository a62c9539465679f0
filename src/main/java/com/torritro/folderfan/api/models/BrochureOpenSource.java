/*
 * Lists the ways a brochure can be opened, each read and written by Gson as its SerializedName
 * string rather than the constant name.
 */
package com.torritro.folderfan.api.models;

import com.google.gson.annotations.SerializedName;

public enum BrochureOpenSource {
    @SerializedName("new-open")
    NEW,
    @SerializedName("category")
    CATEGORY,
    @SerializedName("search")
    SEARCH,
    @SerializedName("favourites")
    FAVOURITES,
    @SerializedName("reopen-background")
    BACKGROUND,
    @SerializedName("default")
    DEFAULT
}
