/*
 * Sends the id of each page through the supplied function and returns that function's Single
 * unchanged.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.Single

class PageIdSender(private val sendPageId: (String) -> Single<Unit>) : (Page) -> Single<Unit> {
    override fun invoke(it: Page) = sendPageId(it.id)
}
