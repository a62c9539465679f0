package com.torritro.folderfan.common.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes

// The extension form in which Kotlin callers use ViewExtensionsKt's helpers (a Java class).

fun Activity.showSnackBarRes(view: View, @StringRes textResource: Int) = ViewExtensionsKt.showSnackBarRes(this, view, textResource)
