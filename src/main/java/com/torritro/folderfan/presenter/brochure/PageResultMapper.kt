package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.Cancellation

/**
 * Maps a [PlaceholderPage] to [Cancellation] and any other [Page] to itself
 */
object PageResultMapper : Function1<Page, l.b.a.a<Cancellation, Page>> {

  /**
   * A PlaceholderPage becomes the Cancellation side, any other page the page side, so callers can
   * set placeholders apart.
   */
  override fun invoke(page: Page): l.b.a.a<Cancellation, Page> {
    return when (page) {
      is PlaceholderPage -> l.b.a.a.a_4.a(Cancellation)
      else -> l.b.a.a.a_4.b(page)
    }
  }

}
