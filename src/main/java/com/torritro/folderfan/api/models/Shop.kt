/*
 * Shop data with name, promotion text, colour, favourite flag and brochure count; icon, web links,
 * location and lastPage are nullable.
 */
package com.torritro.folderfan.api.models

data class Shop(
    val id: String,
    val name: String,
    val iconUrl: String?,
    val websiteUrl: String?,
    val facebookUrl: String?,
    val promotionText: String,
    val backgroundColor: String,
    val favourite: Boolean,
    val brochuresCount: Int,
    val location: ShopLocation?,
    val lastPage: Boolean?
)
