/*
 * Holds a category with its cover and a hex background color exposed as a color int.
 */
package com.torritro.folderfan.api.models

import android.graphics.Color
import androidx.annotation.ColorInt

data class Category(
    val id: String,
    val name: String,
    private val backgroundColor: String,
    val icon: String,
    val cover: Cover
) {
    @ColorInt
    fun backgrounColorInt() = try {
        Color.parseColor("#$backgroundColor")
    } catch (e: IllegalArgumentException) {
        Color.WHITE
    }
}
