/*
 * Turns a DisabledNotificationsItem into a list row for the universal adapter: matches claims only
 * items of that type, createViewHolder inflates the disabled-notifications layout, and bind fills
 * in the explanation text and wires the settings button. A button tap goes through
 * ShowSettingsClickListener to the bound item, which forwards it to the subscriber the item was
 * built with.
 */
package com.torritro.folderfan.presenter.settings.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.BaseViewHolder;
import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;

public final class DisabledNotificationsAdapterDelegate implements ViewHolderManager {

    @Override
    public boolean matches(@NonNull com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof DisabledNotificationsItem;
    }

    @NonNull
    @Override
    public ViewHolderManager.BaseViewHolder<?> createViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which uses
        // parent here only for layout parameters.
        View view = inflater.inflate(R.layout.item_notifications_disabled, parent, false);
        return new DisabledNotificationsViewHolder(view);
    }

    static final class DisabledNotificationsViewHolder extends com.torritro.folderfan.common.BaseViewHolder<DisabledNotificationsItem> {

        public DisabledNotificationsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull DisabledNotificationsItem item) {
            TextView textView = (TextView) itemView.findViewById(ViewIds.notification_explain);
            // The app name fills the template's format argument, so the text names the app by its
            // own resource string.
            textView.setText(getResources().getString(R.string.notifications_settings_text_template,
                    getResources().getString(R.string.app_name)));

            Button button = (Button) itemView.findViewById(ViewIds.notification_settings);
            // A new listener is set on every bind and replaces the previous one, so a recycled row
            // always acts on the item it currently shows.
            button.setOnClickListener(new ShowSettingsClickListener(item));
        }

        static final class ShowSettingsClickListener implements View.OnClickListener {

            final DisabledNotificationsItem item;

            ShowSettingsClickListener(DisabledNotificationsItem item) {
                this.item = item;
            }

            @Override
            public final void onClick(View view) {
                item.openNotificationSettings();
            }
        }
    }
}
