package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

/**
 * The first lambda always gives false; the second passes the Boolean through.
 */
object EitherBooleanFolder: Function<l.b.a.a<Throwable, Boolean>, Boolean> {
    override fun apply(t: l.b.a.a<Throwable, Boolean>): Boolean = t.e({ false }, { it })
}
