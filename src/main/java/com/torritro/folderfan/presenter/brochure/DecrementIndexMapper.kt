/*
 * Turns every Unit event into the step-back transform DecrementIndexFunction.
 */
package com.torritro.folderfan.presenter.brochure

object DecrementIndexMapper : io.reactivex.functions.Function<Unit, (Pair<Int, Boolean>) -> Pair<Int, Boolean>> {
    override fun apply(it: Unit) = DecrementIndexFunction
}
