/*
 * Extracts the index from the (index, flag) state pair, dropping the flag.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object SelectedIndexMapper : Function<Pair<Int, Boolean>, Int> {
    override fun apply(it: Pair<Int, Boolean>) = it.first
}
