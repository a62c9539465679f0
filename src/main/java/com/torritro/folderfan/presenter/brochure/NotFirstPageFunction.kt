/*
 * True unless the page has index 0, but a PlaceholderPage counts as not first even at index 0.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page

object NotFirstPageFunction : (@ParameterName(name = "it") Page) -> Boolean {
    override fun invoke(it: Page) = it.index != 0 || it is PlaceholderPage
}
