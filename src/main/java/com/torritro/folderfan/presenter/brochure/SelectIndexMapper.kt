/*
 * Wraps each selected index in a SelectIndexFunction that overwrites the current pair when
 * applied.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object SelectIndexMapper : Function<Int, (Pair<Int, Boolean>) -> Pair<Int, Boolean>> {
    override fun apply(selectedIndex: Int) = SelectIndexFunction(selectedIndex)
}
