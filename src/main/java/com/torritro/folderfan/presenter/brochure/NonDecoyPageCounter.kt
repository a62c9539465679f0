package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

/**
 * Pairs the one-based number of [page] with the count of pages that are not placeholders.
 */
class NonDecoyPageCounter(
        private val page: Page
) : Function<List<Page>, Pair<Int, Int>> {
    override fun apply(pages: List<Page>): Pair<Int, Int> {
        // Zero-based index to one-based number: index 2 becomes 3.
        val currentIndex = page.index + 1

        // Placeholders are excluded: 5 pages with 1 placeholder gives 4.
        val pageCount = pages
                .filter { decoy -> decoy !is PlaceholderPage }
                .size

        return currentIndex to pageCount
    }
}
