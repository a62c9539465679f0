package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Function

/**
 * Wraps every Long in l.b.b.a.b_2 with no other change.
 */
object LongToEitherMapper: Function<Long, l.b.b.a.b_2<Long>> {
    override fun apply(t: Long): l.b.b.a.b_2<Long> = l.b.b.a.b_2(t)
}
