package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer
import retrofit2.Response

class PageTimesResultConsumer(
        private val presenter: BrochureDetailPresenter
) : Consumer<l.b.a.a<Throwable, Response<Void>>> {
    override fun accept(result: l.b.a.a<Throwable, Response<Void>>) {
        result.e(PageTimesErrorLogger, IgnoreResponseFunction)

        // Clears the times after every result, failed or not, so failed times are not resent.
        presenter.pageStatsHelper.clear()
    }
}
