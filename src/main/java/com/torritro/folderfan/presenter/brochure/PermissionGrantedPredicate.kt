/*
 * Passes each boolean through as is, so only true values continue.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object PermissionGrantedPredicate : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
