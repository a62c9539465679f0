/*
 * Runs each function it receives at once, on the calling thread, as an Rx consumer.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer

object ActionRunner : Consumer<() -> Unit> {
    override fun accept(t: () -> Unit) = t()
}
