package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

/**
 * Wraps every Long in org.funktionale.option.Option.Some with no other change.
 */
object LongToEitherMapper: Function<Long, org.funktionale.option.Option.Some<Long>> {
    override fun apply(t: Long): org.funktionale.option.Option.Some<Long> = org.funktionale.option.Option.Some(t)
}
