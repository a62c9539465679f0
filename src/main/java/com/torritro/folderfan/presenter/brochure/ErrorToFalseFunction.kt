/*
 * Maps any error to false; ResultSuccessMapper folds failures through it.
 */
package com.torritro.folderfan.presenter.brochure

object ErrorToFalseFunction : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = false
}
