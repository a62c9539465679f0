/*
 * When the signal arrives, shows the ad first and then starts page stats timing.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer

class PreviewFinishedConsumer(private val presenter: BrochureDetailPresenter) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        presenter.setAdVisible(true)
        presenter.pageStatsHelper.start()
    }
}
