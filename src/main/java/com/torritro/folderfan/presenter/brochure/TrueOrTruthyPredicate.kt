package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Predicate

object TrueOrTruthyPredicate : Predicate<l.b.b.a<Boolean>> {
    /**
     * Passes when c() is true; otherwise a() alone decides.
     */
    override fun test(it: l.b.b.a<Boolean>) = if (it.c()) true else it.a()
}
