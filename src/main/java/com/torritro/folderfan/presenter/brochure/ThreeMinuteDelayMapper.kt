/*
 * Maps any page result, success or error alike, to a timer that emits a single 0L after three
 * minutes.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

object ThreeMinuteDelayMapper : Function<org.funktionale.either.Either<Throwable, Page>, Flowable<Long>> {
    override fun apply(it: org.funktionale.either.Either<Throwable, Page>) = Flowable.timer(3, TimeUnit.MINUTES)
}
