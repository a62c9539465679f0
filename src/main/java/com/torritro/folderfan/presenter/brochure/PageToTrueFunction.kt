/*
 * Maps any page to true; ResultSuccessMapper uses it for the success branch.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page

object PageToTrueFunction : (Page) -> Boolean {
    override fun invoke(it: Page) = true
}
