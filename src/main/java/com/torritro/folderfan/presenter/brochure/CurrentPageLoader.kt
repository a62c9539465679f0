/*
 * Takes only the first pages list emitted after a page becomes current. Page stats for that page
 * are therefore updated once, not on every later list.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.Flowable

class CurrentPageLoader(private val presenter: BrochureDetailPresenter) :
        (Page) -> Flowable<List<Page>> {
    override fun invoke(currentPage: Page) = presenter.pagesFlowable
            .take(1)
            .doOnNext(PagesLoadedConsumer(presenter, currentPage))
}
