/*
 * Shows a dialog for naming a new shopping list and hands the typed text to a callback supplied by
 * the caller. showAddDialog inflates the input layout and builds an AlertDialog. Its save button
 * is bound to a listener that holds that layout and the callback, and its cancel button uses one
 * shared listener with no state. The text is read only when save is pressed, so the callback gets
 * whatever the field holds at that moment.
 */
package com.torritro.folderfan.shoppinglists;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddShoppingListDialog {
    public static final AddShoppingListDialog instance = new AddShoppingListDialog();

    /**
     * Returns the dialog already shown, so callers can keep it, for example to dismiss it later.
     * The callback runs only from the save button; cancel just dismisses.
     */
    public final AlertDialog showAddDialog(final Context context, final Function1<? super String, Unit> saveAction) {
        // Inflated with no parent, and the builder then hosts it as the dialog's custom view.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_shopping_list, null, false);
        AlertDialog dialog = (new AlertDialog.Builder(context)).setTitle(R.string.shopping_list_action_add_description).setView(layout).setPositiveButton(R.string.action_save, new SaveClickListener(saveAction, layout)).setNegativeButton(R.string.brochure_crop_cancel, CancelClickListener.instance).show();
        // getButton returns null until the dialog is shown, so this recolouring has to come after
        // show() in the builder chain above.
        dialog.getButton(-2).setTextColor(-7829368);
        Window window = dialog.getWindow();
        if (window != null) {
            // keep the soft keyboard visible for the name input
            window.setSoftInputMode(5);
        }

        return dialog;
    }

    private AddShoppingListDialog() {
    }

    /**
     * Keeps the inflated layout so the input is looked up at click time rather than when the
     * dialog is built.
     */
    static final class SaveClickListener implements DialogInterface.OnClickListener {
        private final Function1<? super String, Unit> saveAction;
        private final View view;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Function1<? super String, Unit> action = this.saveAction;
            View layout = this.view;
            EditText input = (EditText) layout.findViewById(ViewIds.add_shopping_list_input);
            // Empty input is passed on as an empty string; nothing here trims or rejects it.
            action.invoke(input.getText().toString());
            dialog.dismiss();
        }

        SaveClickListener(Function1<? super String, Unit> saveAction, View view) {
            this.saveAction = saveAction;
            this.view = view;
        }
    }

    /**
     * Holds no state, so the one shared instance serves every dialog.
     */
    static final class CancelClickListener implements DialogInterface.OnClickListener {
        public static final CancelClickListener instance = new CancelClickListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        CancelClickListener() {}
    }
}
