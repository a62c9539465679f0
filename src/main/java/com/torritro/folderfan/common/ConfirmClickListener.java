/*
 * Closes the dialog first and only then runs the stored confirm action, for whichever button index
 * it receives.
 */
package com.torritro.folderfan.common;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
  final Function0<Unit> confirmAction;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    confirmAction.invoke();
  }

  ConfirmClickListener(Function0<Unit> confirmAction) {
    this.confirmAction = confirmAction;
  }
}
