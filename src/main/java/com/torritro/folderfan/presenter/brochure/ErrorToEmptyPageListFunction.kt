/*
 * Replaces any error with an empty page list, so a failed load yields no pages.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page

object ErrorToEmptyPageListFunction : (@ParameterName(name = "it") Throwable) -> List<Page> {
    override fun invoke(it: Throwable) = emptyList<Page>()
}
