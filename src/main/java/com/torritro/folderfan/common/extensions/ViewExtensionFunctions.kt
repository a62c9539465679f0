/*
 * One-line Kotlin wrappers that forward to static helpers in ViewExtensionsKt,
 * RecyclerExtensionsKt and StringExtensionsKt, so their behaviour lives there; only crop is
 * computed here, with the standard library's coerceIn.
 */
package com.torritro.folderfan.common.extensions

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import com.jacekmarchwicki.universaladapter.UniversalAdapter

// The extension form in which Kotlin callers use ViewExtensionsKt's helpers (a Java class).

fun Activity.showSnackBarRes(view: View, @StringRes textResource: Int) = ViewExtensionsKt.showSnackBarRes(this, view, textResource)

/**
 * The add and remove forms take a decoration object, and RecyclerView removes only the same
 * instance it was given, so a caller must keep the decoration it added.
 */
fun RecyclerView.addItemDecorationSafely(decoration: RecyclerView.ItemDecoration) = ViewExtensionsKt.addItemDecorationSafely(this, decoration)

fun RecyclerView.removeItemDecorationSafely(decoration: RecyclerView.ItemDecoration) = ViewExtensionsKt.removeItemDecorationSafely(this, decoration)

// RecyclerExtensionsKt's helper, called as a plain function.
fun updateListKeepingPosition(adapter: UniversalAdapter, items: List<BaseAdapterItem>, view: RecyclerView) =
    RecyclerExtensionsKt.updateListKeepingPosition(adapter, items, view)

/**
 * The Fragment and Activity snackbar forms differ in their receiver and in whether they take text
 * or a string resource.
 */
fun Fragment.showFragmentSnackBar(view: View, text: CharSequence) = ViewExtensionsKt.showFragmentSnackBar(this, view, text)

fun Fragment.showFragmentSnackBarRes(view: View, @StringRes textResource: Int) = ViewExtensionsKt.showFragmentSnackBarRes(this, view, textResource)

fun Resources.dpToPx(dp: Float): Float = ViewExtensionsKt.dpToPx(this, dp)

// StringExtensionsKt's helper.
fun String.ensureHttpProtocol(): String = StringExtensionsKt.ensureHttpProtocol(this)

/**
 * Keeps a fraction inside the given bounds, e.g. 0.7 cropped to 0..0.5 gives 0.5.
 */
fun Float.crop(min: Float, max: Float): Float = coerceIn(min, max)

fun Drawable.drawableToBitmap(): Bitmap = ViewExtensionsKt.drawableToBitmap(this)

/**
 * onClickAction is handed on as a Kotlin function type to the Java helper.
 */
fun TextView.makeLinkInText(linkPattern: String, onClickAction: () -> Unit) =
    ViewExtensionsKt.makeLinkInText(this, linkPattern, onClickAction)

fun View.setGone() = ViewExtensionsKt.setGone(this)
