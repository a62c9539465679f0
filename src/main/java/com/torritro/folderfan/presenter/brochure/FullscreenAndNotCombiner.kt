/*
 * Same rule as AndNotCombiner, written with a non-short-circuit and: only (true, false) gives
 * true.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

class FullscreenAndNotCombiner: BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean = t1 and !t2
}
