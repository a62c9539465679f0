/*
 * Passes only when the captured page is not a placeholder and its index lies inside the emitted
 * list. For example, index 3 fails for a list of size 3.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

class PageIndexValidFilter(private val page: Page) : Function<List<Page>, Boolean> {
    override fun apply(t: List<Page>): Boolean = page !is PlaceholderPage && page.index < t.size
}
