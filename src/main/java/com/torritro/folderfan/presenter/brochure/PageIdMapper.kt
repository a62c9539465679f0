/*
 * Extracts a page's id; PagesLogConsumer uses it to join ids for printing.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page

object PageIdMapper : (Page) -> String {
    override fun invoke(it: Page) = it.id
}
