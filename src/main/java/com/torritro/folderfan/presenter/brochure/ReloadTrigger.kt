/*
 * Reloads the app preferences on every event and ignores the event's value.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer

class ReloadTrigger(private val presenter: BrochureDetailPresenter) : Consumer<Any> {
    override fun accept(ignored: Any) {
        presenter.appPreferences.reload()
    }

}
