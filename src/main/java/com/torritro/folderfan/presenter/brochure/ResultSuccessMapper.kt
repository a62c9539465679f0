package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Function

object ResultSuccessMapper : Function<l.b.a.a<out Throwable, out Page>, Boolean> {
    /**
     * ErrorToFalseFunction covers the Throwable case and PageToTrueFunction the Page case, giving
     * false or true.
     */
    override fun apply(it: l.b.a.a<out Throwable, out Page>) = it.e(
            ErrorToFalseFunction,
            PageToTrueFunction
    )
}
