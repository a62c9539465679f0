/*
 * Ignores the incoming flag and passes only when the location stored in the app preferences is
 * empty.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.presenter.settings.location.isEmpty
import io.reactivex.functions.Predicate

class LocationEnabledPredicate(presenter: BrochureDetailPresenter) : Predicate<Boolean> {
    private val presenter = presenter

    override fun test(it: Boolean) = presenter.appPreferences.location.isEmpty()
}
