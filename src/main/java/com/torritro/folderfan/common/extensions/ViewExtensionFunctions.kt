package com.torritro.folderfan.common.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.TextView

// The extension form in which Kotlin callers use ViewExtensionsKt's helpers (a Java class).

fun Drawable.drawableToBitmap(): Bitmap = ViewExtensionsKt.drawableToBitmap(this)

fun TextView.makeLinkInText(linkPattern: String, onClickAction: () -> Unit) =
    ViewExtensionsKt.makeLinkInText(this, linkPattern, onClickAction)
