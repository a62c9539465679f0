/*
 * Overwrites the state with the stored index and a false flag, ignoring the previous pair.
 */
package com.torritro.folderfan.presenter.brochure

class SetIndexFunction(private val index: Int) : (Pair<Int, Boolean>) -> Pair<Int, Boolean> {
    override fun invoke(it: Pair<Int, Boolean>) = index to false
}
