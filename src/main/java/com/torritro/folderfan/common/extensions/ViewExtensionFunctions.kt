package com.torritro.folderfan.common.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import com.jacekmarchwicki.universaladapter.UniversalAdapter

// The extension form in which Kotlin callers use ViewExtensionsKt's helpers (a Java class).

fun Activity.showSnackBarRes(view: View, @StringRes textResource: Int) = ViewExtensionsKt.showSnackBarRes(this, view, textResource)

fun RecyclerView.addItemDecorationSafely(decoration: RecyclerView.ItemDecoration) = ViewExtensionsKt.addItemDecorationSafely(this, decoration)

fun RecyclerView.removeItemDecorationSafely(decoration: RecyclerView.ItemDecoration) = ViewExtensionsKt.removeItemDecorationSafely(this, decoration)

// RecyclerExtensionsKt's helper, called as a plain function.
fun updateListKeepingPosition(adapter: UniversalAdapter, items: List<BaseAdapterItem>, view: RecyclerView) =
    RecyclerExtensionsKt.updateListKeepingPosition(adapter, items, view)
