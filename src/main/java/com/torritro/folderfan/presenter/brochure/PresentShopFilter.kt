package com.torritro.folderfan.presenter.brochure

/**
 * Used as an Rx filter: an item passes only when its b() returns true.
 */
object PresentShopFilter : io.reactivex.functions.Predicate<l.b.b.a<String>> {
    override fun test(it: l.b.b.a<String>): Boolean {
        return it.b()
    }
}
