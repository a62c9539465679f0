/*
 * Returns the (index, flag) pair unchanged, so applying it re-emits the current state.
 */
package com.torritro.folderfan.presenter.brochure

object IdentityPairFunction : (Pair<Int, Boolean>) -> Pair<Int, Boolean> {
    override fun invoke(it: Pair<Int, Boolean>) = it
}
