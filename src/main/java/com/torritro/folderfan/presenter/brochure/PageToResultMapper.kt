package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.Cancellation

object PageToResultMapper : (Page) -> l.b.a.a<Cancellation, Page> {
    /**
     * A PlaceholderPage is wrapped as Cancellation via a(); every other Page is wrapped itself via
     * b().
     */
    override fun invoke(it: Page) = when (it) {
        is PlaceholderPage -> l.b.a.a.a(Cancellation)
        else -> l.b.a.a.b(it)
    }
}
