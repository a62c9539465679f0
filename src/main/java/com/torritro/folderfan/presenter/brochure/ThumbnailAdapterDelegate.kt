/*
 * Claims only Thumbnail items and builds a BrochurePageViewHolder for each, passing along the
 * Thumbor URL builder.
 */
package com.torritro.folderfan.presenter.brochure

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import com.jacekmarchwicki.universaladapter.ViewHolderManager
import com.torritro.folderfan.common.ThumborUrlBuilder
import com.torritro.promopromo.R

/**
 * The page thumbnails in the viewer's drawer.
 */
class ThumbnailAdapterDelegate(private val thumbor: ThumborUrlBuilder) : ViewHolderManager {

    override fun matches(item: BaseAdapterItem) = item is Thumbnail

    /**
     * Inflating with attachToRoot false takes layout params from the parent but leaves adding the
     * view to the RecyclerView.
     */
    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolderManager.BaseViewHolder<*> =
        BrochurePageViewHolder(inflater.inflate(R.layout.item_thumbnail, parent, false), thumbor)
}
