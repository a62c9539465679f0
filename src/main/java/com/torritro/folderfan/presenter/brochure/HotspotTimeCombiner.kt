/*
 * Combines a trigger, a hotspot and a timestamp into a pair of hotspot id and time, ignoring the
 * trigger.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Hotspot
import io.reactivex.functions.Function3

object HotspotTimeCombiner : Function3<Unit, Hotspot, Long, Pair<String, Long>> {
    override fun apply(t1: Unit, t2: Hotspot, t3: Long) = t2.id to t3
}
