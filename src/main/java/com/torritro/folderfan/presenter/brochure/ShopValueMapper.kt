package com.torritro.folderfan.presenter.brochure

object ShopValueMapper : io.reactivex.functions.Function<l.b.b.a<String>, String> {
    /**
     * Unwraps each item to the String returned by its a().
     */
    override fun apply(it: l.b.b.a<String>): String = it.a()
}
