/*
 * Draws page-indicator dots over the bottom of a RecyclerView managed by a LinearLayoutManager or
 * GridLayoutManager. getItemOffsets reserves indicatorHeight of vertical space. onDrawOver groups
 * items into pages of spanCount × spanMultiplier items, draws one inactive dot per page, and draws
 * an active dot that slides between dots as the first visible item scrolls. The setters only
 * change fields that are read at the next draw.
 */
package com.torritro.folderfan.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritro.folderfan.common.extensions.ContextColorUtils
import com.torritro.promopromo.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class CircleIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val indicatorHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.circle_indicator_height)
    private val itemSize = context.resources.getDimensionPixelSize(R.dimen.circle_indicator_item_size)
    private val itemPadding: Int =
        context.resources.getDimensionPixelSize(R.dimen.circle_indicator_item_padding)
    private val inactivePaint = Paint()
    private val activePaint = Paint()

    // minimum amount of items to display
    private var minimumItemCount = 0

    // useful when many columns of grid layout are used to display one "row" of items
    private var spanMultiplier = 1

    // radius scale of the active and inactive dots
    private var activeScale = 1f
    private var inactiveScale = 1f

    private val interpolator = AccelerateDecelerateInterpolator()

    init {
        configurePaint(
            inactivePaint,
            ContextColorUtils.getContextColor(context, R.color.circle_color_inactive)
        )
        configurePaint(
            activePaint,
            ContextColorUtils.getContextColor(context, R.color.circle_color_active)
        )
    }

    /**
     * The active dot's centre is start + (position + progress) × (itemSize + itemPadding).
     * Example: with size 10, padding 6, position 2 and progress 0.5, the centre is start + 40,
     * midway between the third and fourth dot centres.
     */
    private fun drawActiveCircle(canvas: Canvas, itemsWidth: Float, y: Float, position: Int, progress: Float) {
        // active dot sits between its page and the next one according to progress
        val x = itemsWidth + position * (itemSize + itemPadding) + progress * (itemSize + itemPadding)

        canvas.drawCircle(
            x,
            y,
            itemSize * activeScale / 2f,
            activePaint
        )
    }

    /**
     * x is the centre of the first dot, and each following centre moves right by itemSize +
     * itemPadding.
     */
    private fun drawInactiveCircles(canvas: Canvas, x: Float, y: Float, itemCount: Int) {
        var positionX = x

        for (i in 0 until itemCount) {
            canvas.drawCircle(
                positionX,
                y,
                itemSize * inactiveScale / 2f,
                inactivePaint
            )

            positionX += (itemSize + itemPadding).toFloat()
        }
    }

    private fun configurePaint(paint: Paint, color: Int) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = color
    }

    fun setActiveScale(scale: Float) {
        activeScale = scale
    }

    fun setSpanMultiplier(multiplier: Int) {
        spanMultiplier = multiplier
    }

    /**
     * Raises the item count used for paging, so at least ceil(count / pageStride) dots appear even
     * when the adapter holds fewer items.
     */
    fun setMinimumItemCount(count: Int) {
        minimumItemCount = count
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val lm: RecyclerView.LayoutManager? = parent.layoutManager
        val spanCount = if (lm is GridLayoutManager) lm.spanCount else 1
        val columnNumber = (parent.layoutManager?.getPosition(view) ?: 0) % spanCount

        // The span is taken as position modulo spanCount. Example with indicatorHeight 30 and
        // spanCount 3: span 0 gets top 0 and bottom 10, span 1 gets top -10 and bottom 20, and
        // span 2 gets top -20 and bottom 30. Each item gains 10, shifted down by its span index.
        val verticalOffset = indicatorHeight / spanCount

        outRect.top = -columnNumber * verticalOffset
        outRect.bottom = (columnNumber + 1) * verticalOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // There is nothing to measure until both an adapter and a layout manager are attached.
        if(parent.adapter == null || parent.layoutManager == null) return

        // The cast requires a LinearLayoutManager, which GridLayoutManager also is.
        val layoutManager = (parent.layoutManager as LinearLayoutManager)
        val spanCount = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1
        val pageStride = spanCount * spanMultiplier

        val itemCount = max(minimumItemCount, parent.adapter?.itemCount ?: 0)
        // Example: with 10 items, spanCount 2 and multiplier 2, the stride is 4, and ceil(10 / 4)
        // gives 3 dots.
        val pageCount = ceil(itemCount.toDouble() / pageStride.toDouble()).toInt()

        // We'll assume all is uniform for now
        val paddingBetweenItems = max(0, pageCount - 1) * itemPadding
        val indicatorTotalWidth = itemSize * pageCount + paddingBetweenItems
        // The row is centred but never starts closer than itemSize to the left edge. The y value
        // is the middle of the indicator band at the bottom.
        val indicatorStartX = max((parent.width - indicatorTotalWidth) / 2f, itemSize.toFloat())
        val indicatorPosY = parent.height - indicatorHeight / 2f

        // Find index of first visible item
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // A list that is empty or not yet laid out has no first visible position, so nothing is
        // drawn.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return

        val position = floor(firstVisibleItemPosition.toFloat() / pageStride.toFloat()).toInt()
        val firstVisibleItem =
            layoutManager.findViewByPosition(firstVisibleItemPosition)!!

        // offset of the first visible item within its page
        val firstViewOffset = if (firstVisibleItemPosition % pageStride == 0)
            0
        else
            (spanMultiplier - 1) * firstVisibleItem.width

        val pageWidth = firstVisibleItem.width * spanMultiplier
        // Example with multiplier 1, item width 100 and left -40: progress is 0.4 before easing.
        // The interpolator then slows the dot near each page boundary.
        val progressWithinItem = -(firstVisibleItem.left - firstViewOffset) / pageWidth.toFloat()
        val progress = interpolator.getInterpolation(progressWithinItem)

        // This value is negative only when the active dot would pass the parent's right edge. The
        // whole row then shifts left by that overflow, and it never shifts right.
        val offsetX = min(
            0f,
            parent.width - (position * (itemSize + itemPadding) + indicatorStartX + progress * (itemSize + itemPadding) + itemSize)
        )
        val itemsStart: Float = indicatorStartX + offsetX

        drawInactiveCircles(canvas, itemsStart, indicatorPosY, pageCount)
        drawActiveCircle(canvas, itemsStart, indicatorPosY, position, progress)
    }
}
