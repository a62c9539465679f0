/*
 * Sends one brochure visit for each open source it receives. The stored brochure id is sent
 * together with that open source. The request's single result is exposed as an Observable, so the
 * mapper can be used where an Observable-returning function is required.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.Response

class OpenSourceSubmitMapper(private val statsRepository: BrochureStatsRepository, private val brochureId: String) :
        Function<BrochureOpenSource, Observable<org.funktionale.either.Either<Throwable, Response<Void>>>> {
    override fun apply(it: BrochureOpenSource): Observable<org.funktionale.either.Either<Throwable, Response<Void>>> =
            statsRepository.sendBrochureVisited(brochureId, it).toObservable()
}
