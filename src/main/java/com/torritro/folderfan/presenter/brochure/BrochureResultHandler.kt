/*
 * Requests the next page by pushing the loader's offset into the page subject. It does this only
 * while the loader reports that more data can be loaded; otherwise the loader is dropped.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.logging.DataLoader
import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject

class BrochureResultHandler(private val pageSubject: Subject<Int>) :
        Consumer<DataLoader<Brochure?>> {
    override fun accept(loader: DataLoader<Brochure?>) {
        if (loader.canLoadMoreData) {
            pageSubject.onNext(loader.offset)
        }
    }
}
