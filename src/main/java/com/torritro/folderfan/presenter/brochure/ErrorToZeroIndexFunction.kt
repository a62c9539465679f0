/*
 * Maps any error to the pair (0, 0); ResultToPairMapper folds failures through it.
 */
package com.torritro.folderfan.presenter.brochure

object ErrorToZeroIndexFunction : (Throwable) -> Pair<Int, Int> {
    override fun invoke(it: Throwable) = (0 to 0)
}
