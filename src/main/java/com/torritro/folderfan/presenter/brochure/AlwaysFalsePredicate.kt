/*
 * A Predicate that rejects every Boolean, so a filter using it passes nothing.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object AlwaysFalsePredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean = false
}
