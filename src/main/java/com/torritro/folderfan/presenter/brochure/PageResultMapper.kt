/*
 * Left always holds the single shared Cancellation.INSTANCE, and right wraps the page unchanged.
 * Callers can then branch on the Either instead of type-checking Page themselves.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.Cancellation

/**
 * Maps a [PlaceholderPage] to [Cancellation] and any other [Page] to itself
 */
object PageResultMapper : Function1<Page, org.funktionale.either.Either<Cancellation, Page>> {

  override fun invoke(page: Page): org.funktionale.either.Either<Cancellation, Page> {
    return when (page) {
      is PlaceholderPage -> org.funktionale.either.Either.Companion.left(Cancellation.INSTANCE)
      else -> org.funktionale.either.Either.Companion.right(page)
    }
  }

}
