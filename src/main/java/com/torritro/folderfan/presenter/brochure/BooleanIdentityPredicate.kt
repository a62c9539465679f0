/*
 * A Predicate that passes exactly the true values of a Boolean stream.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object BooleanIdentityPredicate: Predicate<Boolean> {
    override fun test(t: Boolean): Boolean = t
}
