/*
 * Combines a brochure with its list of similar brochures into one pair, keeping the brochure first
 * and the list second.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import io.reactivex.functions.BiFunction

object PairCombiner : BiFunction<Brochure, List<Brochure>, Pair<Brochure, List<Brochure>>> {
    override fun apply(brochure: Brochure, similar: List<Brochure>): Pair<Brochure, List<Brochure>> {
        return brochure to similar
    }
}
