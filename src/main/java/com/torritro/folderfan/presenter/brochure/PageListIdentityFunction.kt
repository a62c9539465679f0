/*
 * Returns the page list unchanged; ResultToPageListMapper uses it as the success branch of its
 * fold.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page

object PageListIdentityFunction : (@ParameterName(name = "it") List<Page>) -> List<Page> {
    override fun invoke(it: List<Page>) = it
}
