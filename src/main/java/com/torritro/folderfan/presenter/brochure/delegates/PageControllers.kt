package com.torritro.folderfan.presenter.brochure.delegates

import android.graphics.RectF
import android.net.Uri
import android.view.View
import androidx.collection.SparseArrayCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.zoomable.ZoomableDraweeView
import com.torritro.folderfan.ViewIds
import java.io.File

/**
 * A controller that shows a spread, drawn into bitmapFile, in the holder's page image in place of
 * what it showed before; as a single page's, its listener hands the image's bounds to the hotspots.
 */
internal fun createController(bitmapFile: File, itemView: View, pageIndex: Int, pageSizes: SparseArrayCompat<RectF>): DraweeController =
    Fresco.newDraweeControllerBuilder()
        .setUri(Uri.fromFile(bitmapFile))
        .setOldController(itemView.findViewById<ZoomableDraweeView>(ViewIds.brochure_item_image).controller)
        .setControllerListener(PageImageListener(pageIndex, pageSizes, itemView.findViewById(ViewIds.brochure_item_image),
            itemView.findViewById(ViewIds.brochure_item_interactive)))
        .build()
