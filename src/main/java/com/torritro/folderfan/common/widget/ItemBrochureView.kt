/*
 * Shows a brochure cover loaded through Fresco and scaled CENTER_INSIDE, and can overlay an unread
 * band on the top-right corner of the image as actually drawn. Two flags drive it:
 * unreadBandVisible, set through setUnreadBandVisibility, and imageLoading, set by loadImage and
 * cleared in onFinalImageSet. updateUnreadBand runs on visibility changes, on cover layout changes
 * and shortly after each final image, but does nothing while loading. After the image settles, the
 * valid indicator is moved to the image's left edge.
 */
package com.torritro.folderfan.common.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.torritro.folderfan.ViewIds
import com.torritro.promopromo.R
import kotlin.math.roundToInt

class ItemBrochureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var unreadBandVisible = false
    /**
     * This stays true after a failed load, since only onFinalImageSet clears it. The band
     * therefore stays off until a later load succeeds.
     */
    private var imageLoading = false

    init {
        View.inflate(context, R.layout.widget_item_brochure, this)

        val hierarchy: com.facebook.drawee.generic.GenericDraweeHierarchy = GenericDraweeHierarchyBuilder(resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
            .build()
        findViewById<SimpleDraweeView>(ViewIds.cover).hierarchy = hierarchy

        // A change in cover size moves the drawn image bounds, so the band is recomputed.
        findViewById<SimpleDraweeView>(ViewIds.cover).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateUnreadBand()
        }
    }

    private fun updateUnreadBand() {
        // do not attempt real update if image is still loading
        if(imageLoading) return

        // Hiding the band also removes the padding set below, so the cover fills parent_cover
        // again.
        if (!unreadBandVisible) {
            // remove foreground if brochure is marked as read
            findViewById<FrameLayout>(ViewIds.parent_cover).foreground = null
            findViewById<FrameLayout>(ViewIds.parent_cover).setPadding(0, 0, 0, 0)
            return
        }

        val widthDp = width.toDouble()
        val gradientWidth = widthDp * 0.15
        // Sizes scale with the view width. A width of 400 px gives a gradient of 60, top padding 8
        // and right padding 10, which push the cover down and left to make room for the band.
        val paddingTop = (gradientWidth * 0.13929).roundToInt()
        val paddingRight = (gradientWidth * 0.16428).roundToInt()

        findViewById<FrameLayout>(ViewIds.parent_cover).setPadding(0, paddingTop, paddingRight, 0)

        val targetImageRect = RectF()
        (findViewById<SimpleDraweeView>(ViewIds.cover).hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy).getActualImageBounds(targetImageRect)

        // Empty bounds mean no image has been laid out yet, so no band is drawn.
        if (targetImageRect.isEmpty) {
            findViewById<FrameLayout>(ViewIds.parent_cover).foreground = null
            return
        }

        val layerDrawable = createBandDrawable(targetImageRect, gradientWidth.roundToInt(), paddingTop, paddingRight)
        findViewById<FrameLayout>(ViewIds.parent_cover).foreground = layerDrawable
    }

    private fun createBandDrawable(
        targetImageRect: RectF,
        gradientWidth: Int,
        paddingTop: Int,
        paddingRight: Int
    ): Drawable {
        val insets = computeBandInsets(targetImageRect, gradientWidth, paddingTop, paddingRight)

        // The cast requires unread_band_layer to be a layer list, and only layer 0 is inset.
        val layerDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.unread_band_layer
        ) as LayerDrawable
        layerDrawable.setLayerInset(
            0,
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )

        return layerDrawable
    }

    /**
     * Places the band in cover coordinates as a box gradientWidth + paddingRight wide and
     * gradientWidth + paddingTop tall, with its top and right edges on the image's. Example: image
     * 20..380 × 0..500 in a 400 × 500 cover, gradient 60, pads 8 and 10 give insets left 310, top
     * 0, right 20 and bottom 432, so the band covers x 310..380 and y 0..68.
     */
    private fun computeBandInsets(
        targetImageRect: RectF,
        gradientWidth: Int,
        paddingTop: Int,
        paddingRight: Int
    ) = Rect(
        /*left = */targetImageRect.left.toInt() + (targetImageRect.width().toInt() - gradientWidth - paddingRight),
        /*top = */targetImageRect.top.toInt(),
        /*right = */findViewById<SimpleDraweeView>(ViewIds.cover).width - targetImageRect.right.toInt(),
        /*bottom = */findViewById<SimpleDraweeView>(ViewIds.cover).height - targetImageRect.bottom.toInt() + (targetImageRect.height().toInt() - gradientWidth - paddingTop)
    )

    /**
     * Moves the valid indicator horizontally to the left edge of the image as drawn inside the
     * cover.
     */
    private fun alignValidIndicator() {
        val targetImageRect = RectF()
        (findViewById<SimpleDraweeView>(ViewIds.cover).hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy).getActualImageBounds(targetImageRect)

        findViewById<ImageView>(ViewIds.valid_indicator).x = targetImageRect.left
        findViewById<ImageView>(ViewIds.valid_indicator).y = findViewById<ImageView>(ViewIds.valid_indicator).y
    }

    fun loadImage(url: Uri) {
        // This is set before the new controller is attached, so band updates triggered during the
        // load are skipped, and clearing the foreground removes any band left over from the
        // previous image.
        imageLoading = true
        findViewById<FrameLayout>(ViewIds.parent_cover).foreground = null

        val request: com.facebook.imagepipeline.request.ImageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder
            .newBuilderWithSource(url)
            .build()
        val controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setRetainImageOnFailure(true)
            .setTapToRetryEnabled(true)
            .setControllerListener(object : com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo?>() {
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    Log.d("DUPA", "failed loading image: $id, error: $throwable")
                }

                override fun onFinalImageSet(id: String?, imageInfo: com.facebook.imagepipeline.image.ImageInfo?, animatable: Animatable?) {
                    imageLoading = false

                    // in some cases we need this to reevaluate current state
                    postDelayed(object: Runnable {
                        override fun run() {
                            alignValidIndicator()
                            updateUnreadBand()
                        }

                    }, 1L)
                }

            })
            .build()

        findViewById<SimpleDraweeView>(ViewIds.cover).controller = controller
    }

    fun setUnreadBandVisibility(visible: Boolean) {
        // Returns early when the value is unchanged, which skips a redundant recompute.
        if(unreadBandVisible == visible) return
        unreadBandVisible = visible

        updateUnreadBand()
    }

    /** Looks up a view of widget_item_brochure (the cache kotlinx.android.synthetic kept). */
    fun findCachedView(id: Int): View? = findViewById(id)
}
