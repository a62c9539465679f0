/*
 * Lets an open source through only while the presenter reports its ad as not visible.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.BrochureOpenSource
import io.reactivex.functions.Predicate

class OpenSourceFilter(private val presenter: BrochureDetailPresenter) : Predicate<BrochureOpenSource> {
    override fun test(it: BrochureOpenSource) = !presenter.isAdVisible()
}
