/*
 * Replaces the state with the stored index and a false flag, printing the index first.
 */
package com.torritro.folderfan.presenter.brochure

class SelectIndexFunction(private val index: Int) : (Pair<Int, Boolean>) -> Pair<Int, Boolean> {
    override fun invoke(it: Pair<Int, Boolean>) = index.also {
        println("SelectedIndex: $it")
    } to false
}
