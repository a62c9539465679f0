/*
 * Wraps a brochure as a list item keyed by the brochure's id, with a label, an unread flag and an
 * optional subscriber that click() feeds. equals compares brochure, label and unread flag.
 */
package com.torritro.folderfan.adapters

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.list.BaseItem
import io.reactivex.Observable

class BrochureAdapterItem(
    val brochure: Brochure,
    val clickEvent: io.reactivex.FlowableSubscriber<Brochure>,
    private val unread: Boolean = false,
    val label: String? = null,
    val isUnreadMarkVisible: Observable<Boolean> = Observable.empty(),
    private val clickSubject: org.reactivestreams.Subscriber<Brochure>? = null
) : BaseItem<String>(brochure.id) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BrochureAdapterItem

        if (brochure != other.brochure) return false
        if (label != other.label) return false
        if (unread != other.unread) return false

        return true
    }

    fun click() {
        // Without a clickSubject the click is dropped.
        clickSubject?.onNext(brochure)
    }

    override fun hashCode(): Int {
        // Hashes only brochure and unread, both also checked by equals, so equal items still share
        // a hash.
        var result = brochure.hashCode()
        result = 31 * result + unread.hashCode()
        return result
    }
}
