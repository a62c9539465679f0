package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

object ResultNotFirstMapper : Function<l.b.a.a<out Throwable, out Page>, Boolean> {
    /**
     * Errors read as false, the same as the first real page; placeholders read true.
     */
    override fun apply(it: l.b.a.a<out Throwable, out Page>) = it.e(
            ErrorIsFalseFunction,
            NotFirstPageFunction
    )
}
