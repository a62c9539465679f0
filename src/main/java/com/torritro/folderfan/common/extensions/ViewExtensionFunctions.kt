package com.torritro.folderfan.common.extensions

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

// The extension form in which Kotlin callers use ViewExtensionsKt's helpers (a Java class).

fun Activity.showSnackBarRes(view: View, @StringRes textResource: Int) = ViewExtensionsKt.showSnackBarRes(this, view, textResource)

fun Drawable.drawableToBitmap(): Bitmap = ViewExtensionsKt.drawableToBitmap(this)

fun TextView.makeLinkInText(linkPattern: String, onClickAction: () -> Unit) =
    ViewExtensionsKt.makeLinkInText(this, linkPattern, onClickAction)
