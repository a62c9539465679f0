/*
 * Moves the index back by one and sets the flag true, so (3, false) becomes (2, true).
 */
package com.torritro.folderfan.presenter.brochure

object DecrementIndexFunction : (Pair<Int, Boolean>) -> Pair<Int, Boolean> {
    override fun invoke(pair: Pair<Int, Boolean>) = (pair.first - 1) to true
}
