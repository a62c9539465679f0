/*
 * Combines a unit trigger with a result by returning the result unchanged and dropping the
 * trigger.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

object ResultPairSelector : BiFunction<Unit, org.funktionale.either.Either<*, *>, org.funktionale.either.Either<*, *>> {
    override fun apply(t1: Unit, t2: org.funktionale.either.Either<*, *>) = t2
}
