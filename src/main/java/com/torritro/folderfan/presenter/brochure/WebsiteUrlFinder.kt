/*
 * Returns the first shop websiteUrl in the list that is neither null nor empty, or an empty string
 * if none is found.
 */
package com.torritro.folderfan.presenter.brochure

object WebsiteUrlFinder : io.reactivex.functions.Function<List<ShopWithImage>, String> {
    override fun apply(list: List<ShopWithImage>) = list.firstOrNull {
        !it.shop.websiteUrl.isNullOrEmpty()
    }?.shop?.websiteUrl ?: ""
}
