/*
 * On a unit signal, runs the three disposal callbacks in a fixed order: fallback, then page id
 * sender, then extra.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer

class DisposeAllConsumer(
        private val disposeFallback: () -> Unit,
        private val disposePageIdSender: () -> Unit,
        private val disposeExtra: () -> Unit
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        disposeFallback()
        disposePageIdSender()
        disposeExtra()
    }
}
