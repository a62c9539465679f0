/*
 * Ignores the incoming adapter item list and always emits the pair that was given at construction.
 */
package com.torritro.folderfan.presenter.brochure

class ConstantPairMapper(
        private val pair: Pair<Int, Boolean>
) : io.reactivex.functions.Function<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>, Pair<Int, Boolean>> {
    override fun apply(it: List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>) = pair
}
