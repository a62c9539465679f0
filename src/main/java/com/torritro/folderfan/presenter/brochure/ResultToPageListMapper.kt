/*
 * Unwraps a page-list result: a successful list passes through unchanged, while any error is
 * replaced by an empty list, so downstream receives a list instead of the error.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

object ResultToPageListMapper : Function<org.funktionale.either.Either<out Throwable, out List<Page>>, List<Page>> {
    override fun apply(it: org.funktionale.either.Either<out Throwable, out List<Page>>) = it.fold(
            ErrorToEmptyPageListFunction,
            PageListIdentityFunction
    )
}
