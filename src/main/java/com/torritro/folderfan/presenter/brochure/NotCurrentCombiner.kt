/*
 * Combines a Boolean with a Unit signal by ignoring the Unit and returning the Boolean negated.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

object NotCurrentCombiner : BiFunction<Boolean, Unit, Boolean> {
    override fun apply(t1: Boolean, t2: Unit): Boolean = !t1
}
