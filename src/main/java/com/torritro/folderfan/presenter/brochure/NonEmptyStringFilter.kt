/*
 * Rx predicate that passes a string only when it has at least one character.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object NonEmptyStringFilter : Predicate<String> {
    override fun test(it: String) = it.isNotEmpty()
}
