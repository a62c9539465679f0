/*
 * Tells the adapter which items are EmptyItems, inflates the row that shows them and hands that
 * row to an EmptyViewHolder for binding.
 */
package com.torritro.folderfan.common.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyItemManager implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    public EmptyItemManager() {
    }

    @Override
    public boolean matches(final com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        Intrinsics.checkNotNullParameter(item,
                "baseAdapterItem"
        );
        // Any EmptyItem matches, whatever its message or styling.
        return item instanceof EmptyItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(
            final ViewGroup parent,
            final LayoutInflater inflater
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The parent supplies the layout parameters, and false leaves attaching the view to the
        // adapter.
        final View view = inflater.inflate(
                R.layout.item_empty,
                parent,
                false
        );
        // Fails at once if inflation returned null.
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026tem_empty, parent, false)");
        return new EmptyViewHolder(
                view
        );
    }
}
