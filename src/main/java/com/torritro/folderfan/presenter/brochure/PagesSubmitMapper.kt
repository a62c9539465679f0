/*
 * For a pages list, creates a hotspot-time submission measured from the open time and marks the
 * current page as selected in the page stats helper.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

class PagesSubmitMapper(
        private val presenter: BrochureDetailPresenter,
        private val statsRepository: BrochureStatsRepository,
        private val brochureId: String,
        private val openedTime: Long,
        private val page: Page
) : Function<List<Page>, Single<org.funktionale.either.Either<Throwable, Response<Void>>>> {
    override fun apply(pages: List<Page>): Single<org.funktionale.either.Either<Throwable, Response<Void>>> {
        // Elapsed time is sent in seconds as a float: opened 1,500 ms ago gives 1.5, and 10,000 ms
        // ago gives 10.0.
        val single = statsRepository.sendHotspotTime(
                brochureId,
                (System.currentTimeMillis() - openedTime) / 1000f
        )

        // Page selection is recorded as soon as apply runs, regardless of how the request later
        // turns out.
        presenter.pageStatsHelper.onPageSelected(page.index, pages)
        return single
    }
}
