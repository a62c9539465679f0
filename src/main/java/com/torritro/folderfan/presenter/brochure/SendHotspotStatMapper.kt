/*
 * Turns each (String, HotspotStat) pair into a call to
 * BrochureStatsRepository.sendHotspotStatistics, passing the pair's first element and its
 * statistic as the two arguments; the repository instance is supplied at construction.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.HotspotStat
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Returns [Flowable] carrying the [Response] of the request.
 */
class SendHotspotStatMapper(
        private val repository: BrochureStatsRepository
) : io.reactivex.functions.Function<Pair<String, HotspotStat>, Flowable<Response<Void>>> {
    override fun apply(it: Pair<String, HotspotStat>) = repository.sendHotspotStatistics(it.first, it.second)
}
