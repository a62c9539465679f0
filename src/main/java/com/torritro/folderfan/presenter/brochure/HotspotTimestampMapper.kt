/*
 * Turns each hotspot into a Single that pushes the current time into the shared time subject and
 * completes with Unit. The hotspot value is ignored.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Hotspot
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.Subject

/**
 * Captures a timestamp for a hotspot selection event
 */
class HotspotTimestampMapper(private val timeSubject: Subject<Long>) : Function<Hotspot, Single<Unit>> {
    override fun apply(it: Hotspot): Single<Unit> {
        // fromCallable defers the timestamp until subscription, so the recorded time is when the
        // Single is subscribed, not when apply runs.
        return Single.fromCallable(TimestampCallable(timeSubject))
    }
}
