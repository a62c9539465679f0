/*
 * Implements SnapHelper's three hooks. findSnapView picks the child nearest the start edge.
 * calculateDistanceToFinalSnap gives the scroll that puts a child's decorated edge at the padding.
 * findTargetSnapPosition picks the block-aligned position a fling lands on.
 */
package com.torritro.folderfan.common.tracking

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Snaps a paged list to the start edge: a fling moves on by one block (the columns that fit the
 * width times the grid's span count), a drag settles on the column nearest the start.
 */
class RecyclerSnapHelper : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        intArrayOf(
            if (layoutManager.canScrollHorizontally()) layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft else 0,
            if (layoutManager.canScrollVertically()) layoutManager.getDecoratedTop(targetView) - layoutManager.paddingTop else 0
        )

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }.minByOrNull {
            // The axis that cannot scroll contributes 0, so the sum is the child's offset from the
            // start padding; with no children, minByOrNull gives null.
            abs(calculateDistanceToFinalSnap(layoutManager, it).let { d -> d[0] + d[1] })
        }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val linear = layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        val first = linear.findFirstVisibleItemPosition()
        val child = linear.getChildAt(0)
        if (first == RecyclerView.NO_POSITION || child == null) return RecyclerView.NO_POSITION
        val horizontal = linear.canScrollHorizontally()
        val size = if (horizontal) linear.getDecoratedMeasuredWidth(child) else linear.getDecoratedMeasuredHeight(child)
        // Example: a horizontal list 1080 wide with items 300 wide gives 3 lines, and with
        // spanCount 2 the block is 6; the max calls keep a zero-size child or a short list from
        // giving 0.
        val lines = max(1, (if (horizontal) linear.width else linear.height) / max(1, size))
        val block = lines * ((linear as? GridLayoutManager)?.spanCount ?: 1)
        val forward = (if (horizontal) velocityX else velocityY) > 0
        // With first 7 and block 6, a forward fling gives 12 and any other gives 6; zero velocity
        // counts as backward, and min caps the result at the last item.
        return min(linear.itemCount - 1, (first / block + if (forward) 1 else 0) * block)
    }
}
