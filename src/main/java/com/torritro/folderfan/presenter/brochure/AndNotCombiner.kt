/*
 * Combines two Booleans as first AND NOT second, so only (true, false) gives true.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

class AndNotCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean = t1 && !t2
}
