/*
 * Folds an Either to its right Boolean. A left Throwable becomes false.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object EitherBooleanFolder: Function<org.funktionale.either.Either<Throwable, Boolean>, Boolean> {
    override fun apply(t: org.funktionale.either.Either<Throwable, Boolean>): Boolean = t.fold({ false }, { it })
}
