/*
 * Describes a cover image by URL, pixel size, aspect ratio and index.
 */
package com.torritro.folderfan.api.models

data class Cover(
    val id: String,
    val imageUrl: String,
    val imageRatio: Float,
    val imageWidth: Int,
    val imageHeight: Int,
    val index: Int
)
