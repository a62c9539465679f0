/*
 * Adapter delegate that claims option action items, inflates their row layout and binds each row.
 * The caption comes from the action, a check mark shows only for the selected item, and row clicks
 * become action emissions. matches picks the items, createViewHolder builds a row, and bind runs
 * each time an item is shown in that row.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.BaseViewHolder;
import com.torritro.promopromo.R;

import io.reactivex.disposables.CompositeDisposable;

public final class ShoppingListOptionActionDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof ShoppingListOptionActionItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without attaching to the parent, as the recycler attaches rows itself.
        View itemView = inflater.inflate(R.layout.item_shopping_list_option, parent, false);
        return new ShoppingListOptionViewHolder(itemView);
    }

    static final class ShoppingListOptionViewHolder extends com.torritro.folderfan.common.BaseViewHolder<ShoppingListOptionActionItem> {

        public ShoppingListOptionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ShoppingListOptionActionItem item) {
            // The base bind runs first; the click subscription below is then stored in the
            // holder's disposables.
            super.bind(item);
            TextView actionView = itemView.findViewById(ViewIds.shopping_list_option_action);
            Resources resources = itemView.getResources();
            actionView.setText(ShoppingListOptionCaptions.getCaption(item.getAction(), resources));
            ImageView checkMark = itemView.findViewById(ViewIds.shopping_list_option_check_mark);
            // GONE rather than INVISIBLE, so unselected rows leave no space for the mark.
            checkMark.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            CompositeDisposable disposables = getDisposables();
            // With no disposable container the click subscription is skipped, and the row then
            // does not react to clicks.
            if (disposables != null) {
                // Each click reaches ActionClickConsumer, which calls emitAction on this item. The
                // subscription is kept in the holder's disposables so it can be disposed with
                // them.
                disposables.addAll(com.jakewharton.rxbinding2.view.RxView.clicks(itemView).subscribe(new ActionClickConsumer(item)));
            }
        }
    }
}
