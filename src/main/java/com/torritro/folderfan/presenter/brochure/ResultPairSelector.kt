package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

/**
 * Ignores the Unit trigger and passes the second value through unchanged.
 */
object ResultPairSelector : BiFunction<Unit, l.b.a.a<*, *>, l.b.a.a<*, *>> {
    override fun apply(t1: Unit, t2: l.b.a.a<*, *>) = t2
}
