/*
 * Turns every Unit event into a transform that leaves the pair unchanged.
 */
package com.torritro.folderfan.presenter.brochure

object ConstantIdentityMapper : io.reactivex.functions.Function<Unit, (Pair<Int, Boolean>) -> Pair<Int, Boolean>> {
    override fun apply(it: Unit) = IdentityPairFunction
}
