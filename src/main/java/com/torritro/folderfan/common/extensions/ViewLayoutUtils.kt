/*
 * Helpers for custom layout code that read a view's margins, add them to its measured size and
 * place it at its start margin, mirroring the x position when the layout direction is
 * right-to-left. The size helpers read measured values, so they give useful results only after
 * measure.
 */
@file:JvmName("ViewLayoutUtils")

package com.torritro.folderfan.common.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import kotlin.math.max

fun View.isLayoutRtl(): Boolean {
    return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
}

fun View.marginStart(): Int {
    // Reads leftMargin whatever the layout direction, and returns 0 when the params carry no
    // margins.
    val start = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    return start
}

fun View.marginTop(): Int {
    return (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
}

@JvmName("heightOf")
fun View.measuredHeightWithMargins(): Int {
    var totalHeight = measuredHeight
    // Unlike marginStart, this cast throws ClassCastException when the params are not
    // MarginLayoutParams.
    totalHeight += (layoutParams as ViewGroup.MarginLayoutParams).topMargin
    totalHeight += (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    return totalHeight
}


@JvmName("widthOf")
fun View.measuredWidthWithMargins(): Int {
    var totalWidth = measuredWidth
    totalWidth += (layoutParams as ViewGroup.MarginLayoutParams).leftMargin
    totalWidth += (layoutParams as ViewGroup.MarginLayoutParams).rightMargin
    return totalWidth
}

@JvmName("maxWidthOf")
fun View.maxWidth(another: View): Int {
    return max(measuredWidthWithMargins(), another.measuredWidthWithMargins())
}

@JvmName("placeView")
fun View.layoutView(left: Int, top: Int, right: Int) {
    val xPosition: Int
    if (isLayoutRtl()) {
        // With right=300, left=0, margin 8 and width 100, the view starts at x=192.
        xPosition = right - left - marginStart() - this.measuredWidth
    } else {
        xPosition = left + marginStart()
    }
    val yPosition = top + marginTop()
    // Margins only shift the origin, so the view keeps exactly its measured size.
    this.layout(xPosition, yPosition, xPosition + this.measuredWidth, yPosition + this.measuredHeight)
}
