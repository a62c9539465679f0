/*
 * Passes a brochure paired with a list of shop ids only when that list contains the brochure's
 * shop id.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import io.reactivex.functions.Function

object ShopFavoriteFilter : Function<Pair<Brochure, List<String>>, Boolean> {
    override fun apply(t: Pair<Brochure, List<String>>): Boolean = t.second.contains(t.first.shop.id)
}
