/*
 * Shows the general-alerts switch row for a GeneralNotificationsAdapterItem. bind sets the switch
 * from the item's isChecked value, then listens for the user toggling it and hands each new state
 * to CheckedChangeListener, which calls the item's dispatchChecked so the item's subscriber gets
 * the boolean. The subscription goes to the holder's setDisposables rather than into a field of
 * this class.
 */
package com.torritro.folderfan.presenter.settings.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.BaseViewHolder;
import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public final class GeneralNotificationsAdapterDelegate implements ViewHolderManager {

    @Override
    public boolean matches(@NonNull com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof GeneralNotificationsAdapterItem;
    }

    @NonNull
    @Override
    public ViewHolderManager.BaseViewHolder<?> createViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_notification_general_alert, parent, false);
        return new GeneralNotificationsViewHolder(view);
    }

    static final class GeneralNotificationsViewHolder extends com.torritro.folderfan.common.BaseViewHolder<GeneralNotificationsAdapterItem> {

        public GeneralNotificationsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull GeneralNotificationsAdapterItem item) {
            SwitchCompat generalSwitch = (SwitchCompat) itemView.findViewById(ViewIds.general_switch);
            // The switch is set before the listener subscribes, so this bound value is not
            // reported as a toggle. checkedChanges also emits the switch's current state as soon
            // as it is subscribed; skip(1) drops that first value so only later changes reach the
            // item.
            generalSwitch.setChecked(item.isChecked());
            // The subscription is passed to setDisposables with the holder, so each
            // bind adds its own subscription to the switch.
            setDisposables(new CompositeDisposable(
                            com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges((SwitchCompat) itemView.findViewById(ViewIds.general_switch))
                                    .skip(1L)
                                    .subscribe(new CheckedChangeListener<>(item))

                    )
            );
        }

        static final class CheckedChangeListener<T> implements Consumer<Boolean> {

            final GeneralNotificationsAdapterItem item;

            CheckedChangeListener(GeneralNotificationsAdapterItem item) {
                this.item = item;
            }

            @Override
            public final void accept(@NonNull Boolean newValue) {
                // The boxed Boolean unboxes into dispatchChecked's boolean parameter; RxJava never
                // emits null, so this cannot fail on unboxing.
                item.dispatchChecked(newValue);
            }
        }
    }
}
