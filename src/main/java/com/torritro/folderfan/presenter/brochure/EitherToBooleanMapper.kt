package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

object EitherToBooleanMapper: Function<l.b.a.a<Throwable, Boolean>, Boolean> {
    /**
     * The first lambda always gives false; the second passes the Boolean through unchanged.
     */
    override fun apply(t: l.b.a.a<Throwable, Boolean>): Boolean = t.e({ false }, { it })
}
