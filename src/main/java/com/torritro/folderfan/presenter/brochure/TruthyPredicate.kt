/*
 * Passes only true values; false values are filtered out.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object TruthyPredicate : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
