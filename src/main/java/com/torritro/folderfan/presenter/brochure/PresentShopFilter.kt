package com.torritro.folderfan.presenter.brochure

/**
 * Used as an Rx filter: an item passes only when its isDefined() returns true.
 */
object PresentShopFilter : io.reactivex.functions.Predicate<org.funktionale.option.Option<String>> {
    override fun test(it: org.funktionale.option.Option<String>): Boolean {
        return it.isDefined()
    }
}
