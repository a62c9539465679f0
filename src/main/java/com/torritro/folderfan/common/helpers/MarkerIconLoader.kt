/*
 * Fetches a remote icon through Fresco, decodes it at about the requested size, and hands the
 * caller its own bitmap of exactly width by height. A failure and an empty result both reach the
 * caller as null, so a single null check covers both.
 */
package com.torritro.folderfan.common.helpers

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Loads a shop's icon for its map marker through Fresco's image pipeline.
 */
object MarkerIconLoader {

    /**
     * Calls onLoaded once: with a copy of the icon scaled to width x height, or with null when it
     * can't be loaded, so the marker falls back to the default pin.
     */
    fun load(iconUrl: String, width: Int, height: Int, onLoaded: (Bitmap?) -> Unit) {
        // ResizeOptions lets the decoder shrink the image; createScaledBitmap below then sets the
        // exact size.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
            .setResizeOptions(ResizeOptions(width, height))
            .build()
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so
        // onLoaded may run off the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The pipeline's bitmap is released with the data source, so a copy is handed on.
                onLoaded(bitmap?.let { Bitmap.createScaledBitmap(it, width, height, true) })
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                onLoaded(null)
            }
        }, CallerThreadExecutor.getInstance())
    }
}
