/*
 * Returns the (Int, Int) pair unchanged; ResultToPairMapper uses it for successful results.
 */
package com.torritro.folderfan.presenter.brochure

object PairIdentityFunction : (Pair<Int, Int>) -> Pair<Int, Int> {
    override fun invoke(it: Pair<Int, Int>) = it
}
