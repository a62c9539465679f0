/*
 * Prints each emitted page list to standard output as its page ids joined by commas, after a fixed
 * label.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import io.reactivex.functions.Consumer

object PagesLogConsumer : Consumer<List<Page>> {
    override fun accept(list: List<Page>) {
        println("pagesFlowable: " + list.joinToString(",", transform = PageIdMapper))
    }
}
