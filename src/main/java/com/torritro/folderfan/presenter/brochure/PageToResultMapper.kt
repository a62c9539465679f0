package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.Cancellation

object PageToResultMapper : (Page) -> org.funktionale.either.Either<Cancellation, Page> {
    /**
     * A PlaceholderPage is wrapped as Cancellation via left(); every other Page is wrapped itself via
     * right().
     */
    override fun invoke(it: Page) = when (it) {
        is PlaceholderPage -> org.funktionale.either.Either.left(Cancellation.INSTANCE)
        else -> org.funktionale.either.Either.right(it)
    }
}
