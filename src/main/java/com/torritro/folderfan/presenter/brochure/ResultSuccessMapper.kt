/*
 * Reduces a page result to whether it succeeded: the error side yields false and any page,
 * placeholder included, yields true.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

object ResultSuccessMapper : Function<org.funktionale.either.Either<out Throwable, out Page>, Boolean> {
    override fun apply(it: org.funktionale.either.Either<out Throwable, out Page>) = it.fold(
            ErrorToFalseFunction,
            PageToTrueFunction
    )
}
