/*
 * Unwraps a result carrying an (Int, Int) pair, returning the pair on success and (0, 0) whenever
 * the result holds an error.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object ResultToPairMapper : Function<org.funktionale.either.Either<out Throwable, Pair<Int, Int>>, Pair<Int, Int>> {
    override fun apply(it: org.funktionale.either.Either<out Throwable, Pair<Int, Int>>) = it.fold(
            ErrorToZeroIndexFunction,
            PairIdentityFunction
    )
}
