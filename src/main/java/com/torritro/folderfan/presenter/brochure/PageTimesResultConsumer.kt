/*
 * Handles a page-times submission result: an error is logged and reported, and a response is
 * ignored.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer
import retrofit2.Response

class PageTimesResultConsumer(
        private val presenter: BrochureDetailPresenter
) : Consumer<org.funktionale.either.Either<Throwable, Response<Void>>> {
    override fun accept(result: org.funktionale.either.Either<Throwable, Response<Void>>) {
        result.fold(PageTimesErrorLogger, IgnoreResponseFunction)

        // This runs after the fold for both branches, so the collected times are dropped even when
        // sending failed.
        presenter.pageStatsHelper.clear()
    }
}
