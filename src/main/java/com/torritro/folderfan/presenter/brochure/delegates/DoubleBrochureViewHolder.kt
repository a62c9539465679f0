/*
 * Shows a landscape spread. bind fetches both page bitmaps, joins them side by side, writes the
 * result into a per-brochure cache folder and hands the file to the zoomable image. The hotspots
 * of both pages are rescaled onto the halves of the joined image, and the overlay follows the zoom
 * through the shared controller. All subscriptions of one bind live in a SerialDisposable, so a
 * new bind or a recycle disposes the previous ones.
 */
package com.torritro.folderfan.presenter.brochure.delegates

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import androidx.collection.SparseArrayCompat
import com.facebook.zoomable.ZoomableDraweeView
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.common.extensions.crop
import com.torritro.folderfan.common.widget.InteractiveView
import com.torritro.folderfan.presenter.brochure.adapter.DoubleBrochureAdapterItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class DoubleBrochureViewHolder(
    imageView: View,
    private val imageFetchSingle: Function1<String, Single<Bitmap>>,
    pageSizeCache: SparseArrayCompat<RectF>
): BaseZoomableViewHolder<DoubleBrochureAdapterItem>(imageView, pageSizeCache) {

  /**
   * SerialDisposable.set disposes whatever was set before, and that is what ends the old bind's
   * work.
   */
  private val disposables = io.reactivex.disposables.SerialDisposable()

  override fun onViewRecycled() {
    disposables.set(io.reactivex.disposables.Disposables.empty())
    itemView.findViewById<InteractiveView>(ViewIds.brochure_item_interactive).invalidate()
    super.onViewRecycled()
  }

  override fun bind(item: DoubleBrochureAdapterItem) {
    val context = itemView.context
    // Landscape spreads are cached per brochure under cacheDir/landscape_pages/<brochureId>/.
    val pageFolder = "${context.cacheDir}${File.separator}landscape_pages${File.separator}${item.brochureId}${File.separator}"
    val cacheDir = File(pageFolder)
    // The mkdirs result is ignored. If the folder is still missing, creating the temp file fails
    // later and the error goes to ErrorLogger.
    if (!cacheDir.exists()) {
      cacheDir.mkdirs()
    }

    val hotspotView = itemView.findViewById<InteractiveView>(ViewIds.brochure_item_interactive)
    // A new controller per bind, so a recycled holder starts unzoomed, with the overlay tied to
    // this controller.
    val controller = createZoomableController(hotspotView)

    itemView.findViewById<ZoomableDraweeView>(ViewIds.brochure_item_image).apply {
      // False keeps the parent from intercepting touches while the page is zoomed, so panning a
      // zoomed spread does not swipe to the next item.
      setAllowTouchInterceptionWhileZoomed(false)
      setZoomableController(controller)
      setTapListener(GestureHandler(controller, item.toggleFullScreenSubscriber))
    }

    // Below, each non-null page becomes a fetch Single, and these are zipped into one bitmap: two
    // pages are joined with combineWith and a single page is used alone. Fetching runs on the io
    // scheduler. The bitmap is written to a file keyed by both page ids, and the file reaches the
    // image view on the main thread, with adapterPosition as its key in pageSizes.
    val pages = item.pages
    // Either side may be null, and filterNotNull below leaves a null page out of the image fetch.
    val left = pages.first
    val right = pages.second
    // Both pages share one image, so each page's hotspots are squeezed into its half
    val leftHotspots = left?.hotspots
        ?.map {
          // Example: a left-page hotspot at x 0.4, width 0.2 becomes x 0.2, width 0.1. Width is
          // halved but not cropped, so a hotspot can extend past its half.
          val width = it.width * 0.5f
          it.copy(x = (it.x * 0.5f).crop(0f, 0.5f), width = width)
        }
    val rightHotspots = right?.hotspots
        ?.map {
          // Example: a right-page hotspot at x 0.4 becomes x 0.7 (0.5 + 0.2).
          val width = it.width * 0.5f
          it.copy(x = (0.5f + it.x * 0.5f).crop(0.5f, 1f), width = width)
        }
    val hotspots = leftHotspots?.plus(rightHotspots.orEmpty())
    bindHotspots(hotspots.orEmpty(), item.hotspotSelectedSubscriber)

    // All three subscriptions made here are grouped and handed to the holder together.
    disposables.set(CompositeDisposable(
        item.toggleFullScreenObservable.subscribe {
          // A true value makes the overlay non-interactive, and false makes it interactive again.
          hotspotView.setInteractive(!it)
        },
        pages
            .toList()
            .filterNotNull()
            .map { page -> imageFetchSingle(page.imageUrl) }
            .let { list -> Single.zip(list) { if (it.size > 1) (it[0] as Bitmap).combineWith(it[1] as Bitmap) else it[0] as Bitmap } }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(bitmapToFileTransformer("${left?.id}${right?.id}", cacheDir))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bitmapFile -> itemView.findViewById<ZoomableDraweeView>(ViewIds.brochure_item_image).apply { setController(createController(bitmapFile, itemView, adapterPosition, pageSizes)) }},
                ErrorLogger),
        item.animateHotspotsObservable.subscribe {
          itemView.findViewById<InteractiveView>(ViewIds.brochure_item_interactive).resetHotspots()
        }
    ))
  }

  /**
   * Pages are placed side by side. Example: 800x1200 and 800x1000 give 1600x1200, with the area
   * below the shorter page left unpainted. RGB_565 has no alpha and uses 2 bytes per pixel.
   */
  private fun Bitmap.combineWith(bitmap: Bitmap): Bitmap {
    // Width is the sum of both widths and height is the taller page's. The receiver is drawn at
    // the left and the argument to its right.
    val combinedWidth = width + bitmap.width
    val combinedHeight = Math.max(bitmap.height, height)
    val result = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.RGB_565)
    val canvas = Canvas(result)
    canvas.drawBitmap(this, 0f, 0f, null)
    canvas.drawBitmap(bitmap, this.width.toFloat(), 0f, null)
    return result
  }

  /**
   * bind passes both page ids joined together as the prefix, and the brochure's cache folder as
   * the folder.
   */
  private fun bitmapToFileTransformer(prefix: String, folder: File) = BitmapToFileTransformer(prefix, folder)

}
