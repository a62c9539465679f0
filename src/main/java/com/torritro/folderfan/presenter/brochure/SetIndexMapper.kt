/*
 * Wraps each scrolled-to index in a SetIndexFunction that overwrites the current state pair.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object SetIndexMapper : Function<Int, (Pair<Int, Boolean>) -> Pair<Int, Boolean>> {
    override fun apply(scrolled: Int) = SetIndexFunction(scrolled)
}
