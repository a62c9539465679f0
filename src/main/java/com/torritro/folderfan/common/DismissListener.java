/*
 * Stateless shared click listener whose only effect is to dismiss the dialog; DialogHelper uses it
 * for plain "no" buttons.
 */
package com.torritro.folderfan.common;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
