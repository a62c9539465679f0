/*
 * Shows a message dialog with one positive button. Its click dismisses the dialog and then runs
 * the caller's action through ConfirmClickListener. No negative button is set.
 */
package com.torritro.folderfan.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.torritro.promopromo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper2 {

  public static final DialogHelper2 INSTANCE = new DialogHelper2();

  private DialogHelper2() {
  }

  /**
   * The dialog is built and shown at once, and no reference to it is kept or returned, so callers
   * cannot dismiss it later.
   */
  public final void showConfirmDialog(Context context, String message, Function0<Unit> confirmAction) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(confirmAction, "confirmAction");
    (new AlertDialog.Builder(context)).setMessage((CharSequence)message).setPositiveButton(R.string.location_dialog_positive_button, new ConfirmClickListener(confirmAction)).show();
  }
}
