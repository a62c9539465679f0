/*
 * Builds yes/no AlertDialogs from plain strings or from string resources; each resource variant
 * resolves its title and message and then calls the matching string variant. One kind cannot be
 * cancelled and runs a cancel callback on "no". The other can be dismissed freely, and on "no" it
 * only closes.
 */
package com.torritro.folderfan.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.torritro.promopromo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogHelper {

    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {}

    /**
     * The dialog is not cancelable, so back press and outside taps do nothing and the user must
     * press a button; each press runs exactly one of the two callbacks.
     */
    private void showDialog(
            Context context,
            String title,
            String message,
            Function0<Unit> confirmAction,
            Function0<Unit> cancelAction
    ) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
                    // Here the callback runs while the dialog is still showing and the dialog is
                    // dismissed afterwards; the other buttons in this class dismiss first.
                    confirmAction.invoke();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    cancelAction.invoke();
                })
                .setCancelable(false)
                .show();
    }

    public final void showConfirmDialog(
            Context context,
            String title,
            String message,
            Function0<Unit> confirmAction
    ) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    confirmAction.invoke();
                })
                .setNegativeButton(R.string.no, DismissListener.INSTANCE)
                .show();
    }

    /**
     * Both ids are resolved through getString before the dialog is built, so an unknown id throws
     * Resources.NotFoundException and no dialog appears.
     */
    public final void showConfirmOrCancelFromResources(
            Context context,
            @StringRes int titleRes,
            @StringRes int messageRes,
            Function0<Unit> confirmAction,
            Function0<Unit> cancelAction
    ) {
        showDialog(
                context,
                context.getResources().getString(titleRes),
                context.getResources().getString(messageRes),
                confirmAction,
                cancelAction
        );
    }

    public final void showConfirmFromResources(
            Context context,
            @StringRes int titleRes,
            @StringRes int messageRes,
            Function0<Unit> confirmAction
    ) {
        showConfirmDialog(
                context,
                context.getResources().getString(titleRes),
                context.getResources().getString(messageRes),
                confirmAction
        );
    }
}
