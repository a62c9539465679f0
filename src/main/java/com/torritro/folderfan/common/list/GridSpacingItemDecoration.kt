/*
 * Sets item offsets so that neighbouring items end up exactly spacing apart. Under
 * GridLayoutManager the outer side of the first and last column gets the full value and every
 * other side gets half. Other layout managers get full horizontal and half vertical spacing.
 */
package com.torritro.folderfan.common.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is GridLayoutManager) {
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

            //left
            outRect.left = if (layoutParams.spanIndex == 0) spacing else spacing / 2

            //right
            val index = layoutParams.spanIndex + layoutParams.spanSize
            // Example with spacing 16 and 3 spans: span 0 gets left 16 and right 8, span 1 gets 8
            // and 8, and span 2 gets 8 and 16, so every inner gap is 8 + 8 = 16. An item whose
            // span reaches the last column counts as last. Halved top and bottom give full spacing
            // between rows.
            outRect.right = if (index == spanCount) spacing else spacing / 2

            //top
            outRect.top = spacing / 2

            //bottom
            outRect.bottom = spacing / 2
        } else {
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = spacing / 2
            outRect.bottom = spacing / 2
        }
    }
}
