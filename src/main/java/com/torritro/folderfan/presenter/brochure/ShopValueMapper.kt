package com.torritro.folderfan.presenter.brochure

object ShopValueMapper : io.reactivex.functions.Function<org.funktionale.option.Option<String>, String> {
    /**
     * Unwraps each item to the String returned by its get().
     */
    override fun apply(it: org.funktionale.option.Option<String>): String = it.get()
}
