/*
 * Turns every Unit event into the step-forward transform IncrementIndexFunction.
 */
package com.torritro.folderfan.presenter.brochure

object IncrementIndexMapper : io.reactivex.functions.Function<Unit, (Pair<Int, Boolean>) -> Pair<Int, Boolean>> {
    override fun apply(it: Unit) = IncrementIndexFunction
}
