package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object TrueOrTruthyPredicate : Predicate<org.funktionale.option.Option<Boolean>> {
    /**
     * Passes when isEmpty() is true; otherwise get() alone decides.
     */
    override fun test(it: org.funktionale.option.Option<Boolean>) = if (it.isEmpty()) true else it.get()
}
