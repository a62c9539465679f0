package com.torritro.folderfan.presenter.brochure.delegates

import android.net.Uri
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.zoomable.ZoomableDraweeView
import com.torritro.folderfan.ViewIds
import java.io.File

/**
 * A controller that shows a spread, drawn into bitmapFile, in the holder's page image in place of
 * what it showed before.
 */
internal fun createController(bitmapFile: File, itemView: View): DraweeController =
    Fresco.newDraweeControllerBuilder()
        .setUri(Uri.fromFile(bitmapFile))
        .setOldController(itemView.findViewById<ZoomableDraweeView>(ViewIds.brochure_item_image).controller)
        .build()
