/*
 * For one current page, follows the presenter's pages stream and switches each new pages list to a
 * single hotspot-time submission for that page. Because the switch cancels earlier work, a newer
 * list drops the submission still pending for the previous list.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository
import io.reactivex.Flowable
import retrofit2.Response

class CurrentPageFlowMapper(
        private val presenter: BrochureDetailPresenter,
        private val statsRepository: BrochureStatsRepository,
        private val brochureId: String,
        private val openedTime: Long
) : (Page) -> Flowable<org.funktionale.either.Either<Throwable, Response<Void>>> {
    override fun invoke(currentPage: Page): Flowable<org.funktionale.either.Either<Throwable, Response<Void>>> =
            presenter.pagesFlowable.switchMapSingle(PagesSubmitMapper(presenter, statsRepository, brochureId, openedTime, currentPage))
}
