/*
 * Builds and shows Material snackbars from an Activity, anchored to a supplied view or, when none
 * is given, to the window's content view. errorSnackbar reuses snackbar and only recolors its
 * background with the error color. The show variants build a snackbar and show it at once, and the
 * $default variants fill omitted arguments from a flag mask before delegating.
 */
package com.torritro.folderfan.common.extensions;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarExtensionsKt {
    /**
     * A null anchor falls back to contentView, so callers may pass null to attach the snackbar to
     * the whole content area.
     */
    public static final Snackbar snackbar(Activity $this$snackbar, int textResId, View snackBarViewCustom, int duration) {
        Intrinsics.checkParameterIsNotNull($this$snackbar, "$this$snackbar");
        if (snackBarViewCustom == null) {
            snackBarViewCustom = contentView($this$snackbar);
        }
        Snackbar make = Snackbar.make(snackBarViewCustom, textResId, duration);
        Intrinsics.checkExpressionValueIsNotNull(make, "Snackbar.make(snackBarVi\u2026w(), textResId, duration)");
        return make;
    }

    public static final void showSnackbar(Activity $this$showSnackbar, int textResId, View snackBarViewCustom, int duration) {
        Intrinsics.checkParameterIsNotNull($this$showSnackbar, "$this$showSnackbar");
        snackbar($this$showSnackbar, textResId, snackBarViewCustom, duration).show();
    }

    /**
     * Bit value 2 of i marks the anchor as omitted and bit value 4 the duration; an omitted
     * duration becomes -1, which is Snackbar.LENGTH_SHORT.
     */
    public static void showSnackbar$default(Activity $this$showSnackbar, int textResId, View snackBarViewCustom, int duration, int i, Object obj) {
        if ((i & 2) != 0) {
            snackBarViewCustom = null;
        }
        if ((i & 4) != 0) {
            duration = -1;
        }
        showSnackbar($this$showSnackbar, textResId, snackBarViewCustom, duration);
    }

    public static final void showErrorSnackbar(Activity $this$showErrorSnackbar, int textResId, View snackBarViewCustom, int duration) {
        Intrinsics.checkParameterIsNotNull($this$showErrorSnackbar, "$this$showErrorSnackbar");
        errorSnackbar($this$showErrorSnackbar, textResId, snackBarViewCustom == null ? contentView($this$showErrorSnackbar) : snackBarViewCustom, duration).show();
    }

    /**
     * Uses the same mask as showSnackbar$default, but an omitted duration becomes 0, which is
     * Snackbar.LENGTH_LONG, so error snackbars stay up longer by default.
     */
    public static void showErrorSnackbar$default(Activity $this$showErrorSnackbar, int textResId, View snackBarViewCustom, int duration, int i, Object obj) {
        if ((i & 2) != 0) {
            snackBarViewCustom = null;
        }
        if ((i & 4) != 0) {
            duration = 0;
        }
        showErrorSnackbar($this$showErrorSnackbar, textResId, snackBarViewCustom, duration);
    }

    public static final Snackbar errorSnackbar(Activity $this$errorSnackbar, int textResId, View snackBarView, int duration) {
        Intrinsics.checkParameterIsNotNull($this$errorSnackbar, "$this$errorSnackbar");
        Snackbar snackbar = snackbar($this$errorSnackbar, textResId, snackBarView, duration);
        // Sets the background after make, so the error color replaces the default background of
        // the snackbar's root view.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor($this$errorSnackbar, R.color.error_snackbar));
        return snackbar;
    }

    public static final View contentView(Activity $this$contentView) {
        Intrinsics.checkParameterIsNotNull($this$contentView, "$this$contentView");
        Window window = $this$contentView.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        // android.R.id.content is the frame that holds the activity's layout, so the snackbar
        // attaches inside the app's own content.
        View findViewById = window.getDecorView().findViewById(android.R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "window.decorView.findVie\u2026ew>(android.R.id.content)");
        return findViewById;
    }
}
