/*
 * Collects small Android UI helpers written as Kotlin extension functions: dp conversion, a
 * tappable span inside a TextView's text, item decorations that are not added twice, visibility
 * toggles, long snackbars, text colours from colour resources, drawing a drawable into a bitmap,
 * and pointing a Fresco view at a URI. The helpers keep no state. Each resource-string snackbar
 * helper resolves the string and then delegates to its CharSequence version, and drawableToBitmap
 * passes its sizes through clampToPositive.
 */
package com.torritro.folderfan.common.extensions;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.snackbar.Snackbar;
import com.torritro.folderfan.common.ClickableLinkSpan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewExtensionsKt {
  public static final float dpToPx(Resources $this$dpToPx, float dp) {
    Intrinsics.checkParameterIsNotNull($this$dpToPx, "$this$dpToPx");
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp scaled by the screen density. For
    // example, 8 dp at density 2.0 gives 16 px.
    return TypedValue.applyDimension(1, dp, $this$dpToPx.getDisplayMetrics());
  }

  public static final void makeLinkInText(TextView $this$makeLinkInText, String linkPattern, Function0<Unit> onClickAction) {
    Intrinsics.checkParameterIsNotNull($this$makeLinkInText, "$this$makeLinkInText");
    Intrinsics.checkParameterIsNotNull(linkPattern, "linkPattern");
    ClickableLinkSpan span = new ClickableLinkSpan(onClickAction);
    CharSequence text = $this$makeLinkInText.getText();
    Intrinsics.checkExpressionValueIsNotNull(text, "text");
    // Case-insensitive search for the pattern
    int start = StringsKt.indexOf(text, linkPattern, 0, true);
    if (start >= 0) {
      // The span is applied to a copy of the current text and the copy is set back, because the
      // text returned by getText may not be spannable.
      SpannableString str = new SpannableString($this$makeLinkInText.getText());
      // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later does
      // not grow the link.
      str.setSpan(span, start, start + linkPattern.length(), 33);
      $this$makeLinkInText.setText(str);
      // Without LinkMovementMethod the TextView does not pass taps to the span, and the click
      // action would never run.
      $this$makeLinkInText.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Default-argument bridge. When bit 2 of mask is set, onClickAction is replaced by null before
   * delegating. The handler argument is ignored.
   */
  public static /* synthetic */ void makeLinkInText$default(TextView textView, String linkPattern, Function0 onClickAction, int mask, Object handler) {
    if ((mask & 2) != 0) {
      onClickAction = null;
    }
    makeLinkInText(textView, linkPattern, onClickAction);
  }

  /**
   * Decorations are compared with equals. Adding the same decoration twice would apply its offsets
   * and drawing twice.
   */
  public static final void addItemDecorationSafely(RecyclerView $this$safeAddItemDecoration, RecyclerView.ItemDecoration decoration) {
    Intrinsics.checkParameterIsNotNull($this$safeAddItemDecoration, "$this$safeAddItemDecoration");
    Intrinsics.checkParameterIsNotNull(decoration, "decoration");
    int count = $this$safeAddItemDecoration.getItemDecorationCount();
    for (int index = 0; index < count; index++) {
      if (Intrinsics.areEqual($this$safeAddItemDecoration.getItemDecorationAt(index), decoration)) {
        return;
      }
    }
    $this$safeAddItemDecoration.addItemDecoration(decoration);
  }

  /**
   * Removes the decoration only when it is currently attached; otherwise the call does nothing.
   */
  public static final void removeItemDecorationSafely(RecyclerView $this$safeRemoveItemDecoration, RecyclerView.ItemDecoration decoration) {
    Intrinsics.checkParameterIsNotNull($this$safeRemoveItemDecoration, "$this$safeRemoveItemDecoration");
    Intrinsics.checkParameterIsNotNull(decoration, "decoration");
    int count = $this$safeRemoveItemDecoration.getItemDecorationCount();
    for (int index = 0; index < count; index++) {
      if (Intrinsics.areEqual($this$safeRemoveItemDecoration.getItemDecorationAt(index), decoration)) {
        $this$safeRemoveItemDecoration.removeItemDecoration(decoration);
        return;
      }
    }
  }

  public static final void setGone(View $this$setGone) {
    Intrinsics.checkParameterIsNotNull($this$setGone, "$this$setGone");
    // 8 is View.GONE, so the view also stops taking layout space, unlike setInvisible (4,
    // View.INVISIBLE).
    $this$setGone.setVisibility(8);
  }

  public static final void setInvisible(View $this$setInvisible) {
    Intrinsics.checkParameterIsNotNull($this$setInvisible, "$this$setInvisible");
    $this$setInvisible.setVisibility(4);
  }

  public static final void setVisible(View $this$setVisible) {
    Intrinsics.checkParameterIsNotNull($this$setVisible, "$this$setVisible");
    $this$setVisible.setVisibility(0);
  }

  public static final void setVisibleIf(View $this$setVisible, boolean show) {
    Intrinsics.checkParameterIsNotNull($this$setVisible, "$this$setVisible");
    // A false value hides the view with GONE (8), not INVISIBLE, so the surrounding layout
    // collapses.
    $this$setVisible.setVisibility(show ? 0 : 8);
  }

  public static final void showSnackBarRes(Activity $this$showSnackBar, View view, @StringRes int textResource) {
    Intrinsics.checkParameterIsNotNull($this$showSnackBar, "$this$showSnackBar");
    Intrinsics.checkParameterIsNotNull(view, "view");
    // The activity is used only to resolve the string; the snackbar attaches to the given view.
    String str = $this$showSnackBar.getString(textResource);
    Intrinsics.checkExpressionValueIsNotNull(str, "getString(textResource)");
    showSnackBar($this$showSnackBar, view, str);
  }

  public static final void showSnackBar(Activity $this$showSnackBar, View view, CharSequence text) {
    Intrinsics.checkParameterIsNotNull($this$showSnackBar, "$this$showSnackBar");
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(text, "text");
    // Duration 0 is Snackbar.LENGTH_LONG.
    Snackbar.make(view, text, 0).show();
  }

  public static final void showFragmentSnackBarRes(Fragment $this$showSnackBar, View view, @StringRes int textResource) {
    Intrinsics.checkParameterIsNotNull($this$showSnackBar, "$this$showSnackBar");
    Intrinsics.checkParameterIsNotNull(view, "view");
    // The fragment must be attached for getString to resolve the resource.
    String str = $this$showSnackBar.getString(textResource);
    Intrinsics.checkExpressionValueIsNotNull(str, "getString(textResource)");
    showFragmentSnackBar($this$showSnackBar, view, str);
  }

  public static final void showFragmentSnackBar(Fragment $this$showSnackBar, View view, CharSequence text) {
    Intrinsics.checkParameterIsNotNull($this$showSnackBar, "$this$showSnackBar");
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(text, "text");
    Snackbar.make(view, text, 0).show();
  }

  public static final void setTextColorFromRes(TextView $this$textColorsCompat, @ColorRes int colorResource) {
    Intrinsics.checkParameterIsNotNull($this$textColorsCompat, "$this$textColorsCompat");
    // A colour state list keeps selector resources working, so pressed or disabled colours still
    // apply.
    $this$textColorsCompat.setTextColor(ContextCompat.getColorStateList($this$textColorsCompat.getContext(), colorResource));
  }

  /**
   * Bitmap.createBitmap rejects a width or height of zero or less, and drawables without an
   * intrinsic size report -1. Such sizes become 1.
   */
  private static final int clampToPositive(int $this$clampToPositive) {
    return $this$clampToPositive <= 0 ? 1 : $this$clampToPositive;
  }

  public static final Bitmap drawableToBitmap(Drawable $this$toBitmap) {
    Intrinsics.checkParameterIsNotNull($this$toBitmap, "$this$toBitmap");
    // A BitmapDrawable returns its bitmap directly, without drawing.
    if ($this$toBitmap instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) $this$toBitmap).getBitmap();
      Intrinsics.checkExpressionValueIsNotNull(bitmap, "this.bitmap");
      return bitmap;
    }
    Rect bounds = $this$toBitmap.getBounds();
    Intrinsics.checkExpressionValueIsNotNull(bounds, "bounds");
    // Non-empty bounds take precedence over the intrinsic size. For example, empty bounds with an
    // intrinsic size of 24 by 24 give a 24 by 24 bitmap, and a drawable reporting -1 gives a 1 by
    // 1 bitmap.
    int width = bounds.isEmpty() ? $this$toBitmap.getIntrinsicWidth() : $this$toBitmap.getBounds().width();
    Rect bounds2 = $this$toBitmap.getBounds();
    Intrinsics.checkExpressionValueIsNotNull(bounds2, "bounds");
    Bitmap bitmap2 = Bitmap.createBitmap(clampToPositive(width), clampToPositive(bounds2.isEmpty() ? $this$toBitmap.getIntrinsicHeight() : $this$toBitmap.getBounds().height()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap2);
    // This resizes the drawable itself, so after the call its bounds stay at the bitmap's size.
    $this$toBitmap.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    $this$toBitmap.draw(canvas);
    Intrinsics.checkExpressionValueIsNotNull(bitmap2, "Bitmap.createBitmap(widt\u2026       draw(canvas)\n    }");
    return bitmap2;
  }

  public static final void setImageUri(SimpleDraweeView $this$uriController, Uri uri) {
    Intrinsics.checkParameterIsNotNull($this$uriController, "$this$uriController");
    Intrinsics.checkParameterIsNotNull(uri, "uri");
    // A new controller is built on every call; Fresco must already be initialised for
    // newDraweeControllerBuilder to work.
    $this$uriController.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
  }
}
