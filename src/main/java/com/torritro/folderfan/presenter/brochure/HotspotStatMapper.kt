package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.HotspotStat

/**
 * Maps [Pair] of [String] to [Pair] of [String] and [HotspotStat] object.
 */
object HotspotStatMapper : io.reactivex.functions.Function<Pair<String, String>, Pair<String, HotspotStat>> {
    /**
     * Keeps the first string as the key and wraps the second in a HotspotStat.
     */
    override fun apply(it: Pair<String, String>) = it.first to HotspotStat(it.second)
}
