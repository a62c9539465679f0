/*
 * Republishes each received URI into the shared nullable URI subject, where other subscribers can
 * read it.
 */
package com.torritro.folderfan.presenter.brochure

import android.net.Uri
import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject

class UriForwarder(private val uriSubject: Subject<Uri?>) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        uriSubject.onNext(uri)
    }
}
