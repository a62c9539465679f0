/*
 * Folds a page result into a Boolean: an error gives false, and a page gives true unless it has
 * index 0 and is not a PlaceholderPage.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

object ResultNotFirstMapper : Function<org.funktionale.either.Either<out Throwable, out Page>, Boolean> {
    override fun apply(it: org.funktionale.either.Either<out Throwable, out Page>) = it.fold(
            ErrorIsFalseFunction,
            NotFirstPageFunction
    )
}
