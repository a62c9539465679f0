/*
 * Yields the right Boolean unchanged, or false when the Either holds a Throwable.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object EitherToBooleanMapper: Function<org.funktionale.either.Either<Throwable, Boolean>, Boolean> {
    override fun apply(t: org.funktionale.either.Either<Throwable, Boolean>): Boolean = t.fold({ false }, { it })
}
