/*
 * Renders ShoppingListItem rows in a universal-adapter list and sends taps on a row back to that
 * row's item. matches accepts only ShoppingListItem instances, and createViewHolder inflates the
 * row layout. The ViewHolder's bind fills in the name and item-count text. It also subscribes to
 * click and long-click streams whose consumers call emitSelection and emitChangeListName on the
 * item. The item, not the holder, decides where those events go.
 */
package com.torritro.folderfan.shoppinglists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.BaseViewHolder;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.promopromo.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public final class ShoppingListDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof ShoppingListItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false because the list adds the view itself.
        View view = inflater.inflate(R.layout.item_shopping_list, parent, false);
        return new ViewHolder(view);
    }

    static final class ViewHolder extends com.torritro.folderfan.common.BaseViewHolder<ShoppingListItem> {
        @Override
        public void bind(ShoppingListItem item) {
            super.bind(item);
            TextView itemsCountView = (TextView) this.itemView.findViewById(ViewIds.shopping_list_items_count);
            // The count line is visible only in detailed view, but its text is still set below in
            // both cases.
            ViewExtensionsKt.setVisibleIf(itemsCountView, item.isDetailedView());
            TextView nameView = (TextView) this.itemView.findViewById(ViewIds.shopping_list_name);
            nameView.setText(item.getName());
            TextView countView = (TextView) this.itemView.findViewById(ViewIds.shopping_list_items_count);
            // getString formats itemsCount into the resource's pattern, so that resource must
            // accept one integer argument.
            countView.setText(this.itemView.getResources().getString(R.string.shopping_list_items_count_format, item.getItemsCount()));
            // If the base holder gives no disposable container, no click handlers are attached and
            // the row ignores taps.
            CompositeDisposable disposables = this.getDisposables();
            if (disposables != null) {
                // Each bind subscribes afresh with consumers that capture the item of that bind,
                // so taps reach the item bound most recently.
                disposables.addAll(com.jakewharton.rxbinding2.view.RxView.clicks(this.itemView).subscribe(new ItemClickConsumer(item)), com.jakewharton.rxbinding2.view.RxView.longClicks(this.itemView).subscribe(new ItemLongClickConsumer(item)));
            }

        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Ignores the emitted click value and only forwards the event to its item.
         */
        static final class ItemClickConsumer implements Consumer<Object> {
            private final ShoppingListItem item;

            @Override
            public final void accept(Object value) {
                this.item.emitSelection();
            }

            ItemClickConsumer(ShoppingListItem item) {
                this.item = item;
            }
        }

        /**
         * A long press leads to the rename path, not to selection.
         */
        static final class ItemLongClickConsumer implements Consumer<Object> {
            private final ShoppingListItem item;

            @Override
            public final void accept(Object value) {
                this.item.emitChangeListName();
            }

            ItemLongClickConsumer(ShoppingListItem item) {
                this.item = item;
            }
        }
    }
}
