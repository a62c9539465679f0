/*
 * Draws a single hotspot marker: a 24dp icon centred in the drawable's bounds, with a translucent
 * highlight and touch-area overlay when highlighted. iconBounds is recomputed on every bounds
 * change and draw, so callers can hit-test against the icon's unscaled rectangle.
 * playScaleAnimation drives the scale field from 0 to 1 with an overshoot. Each frame redraws both
 * the drawable and the matching region of the container view.
 */
package com.torritro.folderfan.common.folderdrawable

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import androidx.appcompat.content.res.AppCompatResources
import com.torritro.folderfan.api.models.Hotspot
import com.torritro.folderfan.common.extensions.dpToPx
import com.torritro.promopromo.R

class HotspotDrawable(
    private val context: Context,
    private val hotspot: Hotspot,
    private val container: View): Drawable() {
    /**
     * The same Paint is shared by both overlays, so each helper sets its own style and colour
     * before drawing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private var highlighted: Boolean = false
    private var scale = 1.0f
    /**
     * Throws at construction if the selector drawable cannot be loaded.
     */
    private val icon = AppCompatResources.getDrawable(context, R.drawable.ic_hotspot_selector)!!
    private val iconBounds = Rect()

    init {
        // The icon's bounds stay anchored at the origin, so its right and bottom equal its width
        // and height. draw positions the icon by translating the canvas instead.
        icon.setBounds(0, 0,
            context.resources.dpToPx(24f).toInt(),
            context.resources.dpToPx(24f).toInt())
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Fills the whole bounds in translucent green, then strokes a 1dp blue outline. Drawing the
     * fill first keeps the outline on top.
     */
    private fun drawHighlight(canvas: Canvas, boundsCopy: Rect) {
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(120, 0, 255, 0)
        canvas.drawRect(boundsCopy, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.resources.dpToPx(1f)
        paint.color = Color.argb(192, 0, 0, 255)
        canvas.drawRect(boundsCopy, paint)
    }

    /**
     * Called after the canvas is scaled, so this red box grows with the animation while iconBounds
     * itself stays unscaled.
     */
    private fun drawTouchArea(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(150, 255, 0, 25)
        canvas.drawRect(iconBounds, paint)
    }

    fun playScaleAnimation() {
        // The animator has no target object; the update listener copies each value into scale. The
        // overshoot briefly pushes scale above 1 before it settles at 1.
        val animator = ObjectAnimator.ofFloat(0f, 1f)
        animator.interpolator = OvershootInterpolator()
        animator.addUpdateListener { it ->
            scale = it.animatedValue as Float
            invalidateSelf()
            container.invalidate(this.getBounds())
        }
        val duration = context.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        animator.setDuration(duration)
        animator.start()
    }

    fun getHotspot() = hotspot

    /**
     * Returns the live Rect, so its contents change on the next draw or bounds change.
     */
    fun getIconBounds() = iconBounds

    /**
     * Alpha and the colour filter reach only the overlay paint, not the icon drawable.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Saving and restoring the canvas keeps the scale and translate from leaking to later drawing
     * on the same canvas.
     */
    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        val boundsCopy = Rect(this.bounds)
        if (highlighted) {
            drawHighlight(canvas, boundsCopy)
        }
        // Icon is centered inside the bounds
        val boundsCenterX = boundsCopy.centerX().toFloat()
        val boundsCenterY = boundsCopy.centerY().toFloat()
        // Example: for bounds (0,0,100,60) and a 24px icon, the centre is (50,30). That gives
        // iconX=38 and iconY=18, so iconBounds becomes (38,18,62,42).
        val iconX = boundsCenterX - (icon.bounds.right / 2f)
        val iconY = boundsCenterY - (icon.bounds.bottom / 2f)
        iconBounds.set(
            Rect(
                iconX.toInt(), iconY.toInt(),
                (iconX + icon.bounds.width()).toInt(),
                (iconY + icon.bounds.height()).toInt()
            )
        )
        // Scaling around the bounds centre makes the marker grow from its middle. The highlight
        // drawn earlier is unaffected.
        canvas.scale(scale, scale, boundsCenterX, boundsCenterY)

        if (highlighted) {
            drawTouchArea(canvas)
        }
        canvas.translate(iconX, iconY)
        icon.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    /**
     * Computing iconBounds here as well lets hit tests work before the first draw.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(getBounds())
        val boundsCenterX = bounds.centerX().toFloat()
        val boundsCenterY = bounds.centerY().toFloat()
        val iconX = boundsCenterX - (icon.bounds.right / 2f)
        val iconY = boundsCenterY - (icon.bounds.bottom / 2f)
        iconBounds.set(
            Rect(
                iconX.toInt(), iconY.toInt(),
                (iconX + icon.bounds.width()).toInt(),
                (iconY + icon.bounds.height()).toInt()
            )
        )
    }
}
