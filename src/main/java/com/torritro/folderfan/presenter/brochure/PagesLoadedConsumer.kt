/*
 * Forwards the given page's index, together with the loaded pages list, to the presenter's page
 * stats update.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Consumer

class PagesLoadedConsumer(
        private val presenter: BrochureDetailPresenter,
        private val page: Page
) : Consumer<List<Page>> {
    override fun accept(pages: List<Page>) {
        presenter.updatePageStats(page.index, pages)
    }
}
