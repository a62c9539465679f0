/*
 * Default arguments let Kotlin callers leave out the custom view and the duration that the Java
 * helpers always take.
 */
package com.torritro.folderfan.common.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes

// The form in which Kotlin callers use SnackbarExtensionsKt's helpers (a Java class), with its defaults:
// no view (the activity's content view), a short plain snackbar and a long error one.

fun showSnackbar(activity: Activity, @StringRes textResId: Int, snackBarViewCustom: View? = null, duration: Int = -1) =
    SnackbarExtensionsKt.showSnackbar(activity, textResId, snackBarViewCustom, duration)

/**
 * Apart from the helper it calls, it differs from showSnackbar only in the default duration.
 */
fun showErrorSnackbar(activity: Activity, @StringRes textResId: Int, snackBarViewCustom: View? = null, duration: Int = 0) =
    SnackbarExtensionsKt.showErrorSnackbar(activity, textResId, snackBarViewCustom, duration)
