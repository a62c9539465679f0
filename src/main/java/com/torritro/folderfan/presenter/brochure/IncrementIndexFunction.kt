/*
 * Advances the index by one and sets the flag true, so (3, false) becomes (4, true).
 */
package com.torritro.folderfan.presenter.brochure

object IncrementIndexFunction : (Pair<Int, Boolean>) -> Pair<Int, Boolean> {
    override fun invoke(pair: Pair<Int, Boolean>) = (pair.first + 1) to true
}
