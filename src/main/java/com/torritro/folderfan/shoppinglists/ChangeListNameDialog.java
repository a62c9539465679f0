/*
 * Shows a dialog for renaming an existing shopping list. It reuses the add-list layout and
 * pre-fills the field with the list's current name. On save, the listener makes a copy of the
 * given list that carries the field's text as its name and passes that new object to the callback.
 * Cancel only dismisses, so the callback does not run then.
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
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.promopromo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChangeListNameDialog {
    public static final ChangeListNameDialog instance = new ChangeListNameDialog();

    /**
     * shoppingList supplies the text shown at the start and every field of the result except the
     * name.
     */
    public final AlertDialog showChangeNameDialog(final Context context, final ShoppingList shoppingList, final Function1<? super ShoppingList, Unit> saveAction) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_shopping_list, null, false);
        ((EditText) layout.findViewById(ViewIds.add_shopping_list_input)).append(shoppingList.getName());
        AlertDialog dialog = (new AlertDialog.Builder(context)).setTitle(R.string.shopping_list_change_name_description).setView(layout).setPositiveButton(R.string.action_save, new SaveClickListener(saveAction, shoppingList, layout)).setNegativeButton(R.string.brochure_crop_cancel, CancelClickListener.instance).show();
        // getButton returns null before show(), so this has to follow the builder chain.
        dialog.getButton(-2).setTextColor(-7829368);
        Window window = dialog.getWindow();
        if (window != null) {
            // keep the soft keyboard visible for the name input
            window.setSoftInputMode(5);
        }

        return dialog;
    }

    private ChangeListNameDialog() {
    }

    /**
     * Captures the list and the layout, so the new name is read and the copy made only when save
     * is tapped.
     */
    static final class SaveClickListener implements DialogInterface.OnClickListener {
        private final Function1<? super ShoppingList, Unit> saveAction;
        private final ShoppingList shoppingList;
        private final View view;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Function1<? super ShoppingList, Unit> action = this.saveAction;
            ShoppingList list = this.shoppingList;
            View layout = this.view;
            // Uses the same view id as the add dialog, because both dialogs inflate the same
            // layout.
            EditText input = (EditText) layout.findViewById(ViewIds.add_shopping_list_input);
            // copy of the list with only the name replaced
            action.invoke(ShoppingList.copy$default(list, 0L, input.getText().toString(), null, 5, null));
            dialog.dismiss();
        }

        SaveClickListener(Function1<? super ShoppingList, Unit> saveAction, ShoppingList shoppingList, View view) {
            this.saveAction = saveAction;
            this.shoppingList = shoppingList;
            this.view = view;
        }
    }

    /**
     * Holds no state, so one shared instance is enough.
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
