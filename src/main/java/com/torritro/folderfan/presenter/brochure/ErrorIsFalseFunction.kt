/*
 * Maps any error to false, ignoring the Throwable; ResultNotFirstMapper folds errors through it.
 */
package com.torritro.folderfan.presenter.brochure

object ErrorIsFalseFunction : (@ParameterName(name = "it") Throwable) -> Boolean {
    override fun invoke(it: Throwable) = false
}
