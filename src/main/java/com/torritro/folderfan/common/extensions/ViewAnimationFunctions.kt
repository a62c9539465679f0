package com.torritro.folderfan.common.extensions

import android.view.View

// The extension form in which Kotlin callers use ViewAnimationsKt's helpers (a Java class).

fun View.animateFadeInOut() = ViewAnimationsKt.animateFadeInOut(this)
